package com.bridelio.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Result screen: final score, percentage and, when there are wrong answers,
// a button to practice them.
@Composable
fun ResultScreen(
    modifier: Modifier = Modifier,
    score: Int,
    total: Int,
    wrongCount: Int,
    onWrongPractice: () -> Unit
) {
    // Integer division truncates toward zero, so 7 of 9 gives 700 / 9 = 77, not 78. Total must be
    // nonzero, or this throws ArithmeticException before anything is drawn.
    val percentage = (score * 100) / total

    Column(modifier = modifier.fillMaxSize().padding(20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        Text("🎯 Final Result", fontSize = 30.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(25.dp))

        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(25.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Text("Your Score", fontSize = 20.sp)
                Spacer(Modifier.height(10.dp))
                Text("$score / $total", fontSize = 36.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(15.dp))

                Text("Percentage: $percentage%", fontSize = 20.sp)
                Spacer(Modifier.height(12.dp))

                // The correct count shown is the score itself, so this line assumes one point per
                // correct answer.
                Text("✓ Correct: $score", fontSize = 18.sp)
                Spacer(Modifier.height(8.dp))
                Text("✗ Wrong: $wrongCount", fontSize = 18.sp)
            }
        }

        Spacer(Modifier.height(25.dp))

        // The practice button appears only when wrongCount is positive. A zero or negative count
        // shows the all-correct message instead.
        if (wrongCount > 0) {
            Text("আপনার $wrongCount টি প্রশ্ন ভুল হয়েছে।", fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(15.dp))
            // The screen calls onWrongPractice and does no navigation itself, so the caller
            // decides what practicing wrong answers opens.
            Button(onClick = onWrongPractice, modifier = Modifier.fillMaxWidth()) {
                Text("📌 Wrong Practice (Swipe to Practice)")
            }
        } else {
            Text("🎉 সব প্রশ্ন সঠিক!", fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
    }
}
