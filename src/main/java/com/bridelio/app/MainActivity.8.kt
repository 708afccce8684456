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

// Result of a practice round over previously wrong questions.
@Composable
fun WrongResultScreen(
    modifier: Modifier = Modifier,
    score: Int,
    total: Int,
    wrongCount: Int,
    onAgain: () -> Unit,
    onBack: () -> Unit
) {
    // Positional arguments map to verticalArrangement then horizontalAlignment, so the result
    // content stacks from the top and is centred across.
    Column(
        modifier.fillMaxSize().padding(20.dp),
        Arrangement.Top,
        Alignment.CenterHorizontally
    ) {
        Text("🔄 Practice Result", fontSize = 28.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(25.dp))

        Card(Modifier.fillMaxWidth()) {
            Column(
                Modifier.padding(25.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Score and total are shown as passed in, with no check that score stays within
                // total or that total is nonzero.
                Text("$score / $total", fontSize = 36.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(15.dp))
                Text("এই Practice-এ ভুল: $wrongCount", fontSize = 18.sp)
            }
        }

        Spacer(Modifier.height(25.dp))

        // Only offer another round while some questions are still wrong; at zero the retry button
        // is hidden and the success message replaces it. A negative count also takes the success
        // path.
        if (wrongCount > 0) {
            Text(
                "যে প্রশ্নগুলো এখনও ভুল হচ্ছে, সেগুলো আবার Practice করুন।",
                fontSize = 17.sp
            )
            Spacer(Modifier.height(15.dp))
            Button(onAgain, Modifier.fillMaxWidth()) {
                Text("আবার ভুল প্রশ্ন Practice করুন")
            }
        } else {
            Text(
                "🎉 দারুণ! এবার সব প্রশ্ন সঠিক হয়েছে।",
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
        }

        Spacer(Modifier.height(20.dp))
        // The back button shows in both branches, so the screen can always be left.
        Button(onBack, Modifier.fillMaxWidth()) {
            Text("Back to Select Exam")
        }
    }
}
