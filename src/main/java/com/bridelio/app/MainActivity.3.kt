package com.bridelio.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Class picker shown inside the home screen's card.
@Composable
private fun ClassSelectionContent(
    onClassSelected: (String) -> Unit
) {
    // Reports only the fixed strings "Class XI" or "Class XII", the same text each button shows,
    // so callers that compare the selection must match these exact strings.
    Column(
        modifier = Modifier.padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "আপনার Class নির্বাচন করুন",
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(20.dp))

        Button(
            onClick = {
                onClassSelected("Class XI")
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Class XI")
        }

        Spacer(modifier = Modifier.height(12.dp))

        Button(
            onClick = {
                onClassSelected("Class XII")
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Class XII")
        }
    }
}

/**
 * Holds no state and does no navigation: every button only forwards to its callback, and the
 * caller decides what each one opens.
 */
@Composable
fun EnglishScreen(
    modifier: Modifier = Modifier,
    selectedClass: String,
    onGrammarClick: () -> Unit,
    onWritingClick: () -> Unit,
    onLiteratureClick: () -> Unit,
    onMockTestClick: () -> Unit,
    onBackClick: () -> Unit
) {
    // The caller's modifier is applied first, so size or padding it sets comes before this
    // screen's own fill and 20dp padding.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "HS English Score Booster",
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(10.dp))

        // Shown as given with no check, so an empty string leaves a blank line between the title
        // and the section header.
        Text(
            text = selectedClass,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(25.dp))

        Text(
            text = "English Practice",
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(15.dp))

        // Placed above the practice buttons so the way back stays at the top of the column even
        // when more buttons are added below.
        Button(
            onClick = onBackClick,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("← Homepage এ ফিরে যাও")
        }

        // A larger gap than the 12dp between practice buttons keeps the back button visually apart
        // from them.
        Spacer(modifier = Modifier.height(20.dp))

        Button(
            onClick = onGrammarClick,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("গ্রামার প্র্যাকটিস")
        }

        Spacer(modifier = Modifier.height(12.dp))

        Button(
            onClick = onWritingClick,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("রচনামূলক প্র্যাকটিস")
        }

        Spacer(modifier = Modifier.height(12.dp))

        Button(
            onClick = onLiteratureClick,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("সাহিত্য প্র্যাকটিস")
        }

        Spacer(modifier = Modifier.height(12.dp))

        Button(
            onClick = onMockTestClick,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("মক পরীক্ষা")
        }
    }
}
