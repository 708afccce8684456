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
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Home screen: a title, then a card with one button per subject. Every button reports its choice
 * only through onClassSelected, passing a label string; this composable does no navigation itself.
 */
@Composable
fun HomeScreen(modifier: Modifier = Modifier, onClassSelected: (String) -> Unit) {
    // Arrangement.Top keeps the content at the top. The column does not scroll, so on short
    // screens the lower buttons may fall off screen.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "HS Smart Study",
            fontSize = 30.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = "Higher Secondary Study & Exam Practice",
            fontSize = 16.sp
        )

        Spacer(modifier = Modifier.height(25.dp))

        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(20.dp)) {

                Text(
                    text = "Select Your Subject",
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold
                )

                Spacer(modifier = Modifier.height(15.dp))

                Text("• English App = Active")

                Text("• Curriculum coming soon")

                Spacer(modifier = Modifier.height(15.dp))

                // This is the only button whose label differs, so it is the only route a receiver
                // can single out. The string must match what the callback's owner checks for.
                Button(
                    onClick = { onClassSelected("English App") },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Open English App")
                }

                Spacer(modifier = Modifier.height(10.dp))

                // All six subject buttons pass the same string, so the callback cannot tell them
                // apart. A receiver that routes on this value treats every one of them as a single
                // "not yet available" choice.
                OutlinedButton(
                    onClick = { onClassSelected("Curriculum coming soon") },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Chemistry")
                }


                    // These buttons have no Spacer between them, so they stack directly against
                    // each other, unlike the 10.dp gap above the first.
                    OutlinedButton(
                        onClick = { onClassSelected("Curriculum coming soon") },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text("Biology")
                    }
                    OutlinedButton(
                        onClick = { onClassSelected("Curriculum coming soon") },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text("Health Optional")
                    }

                    OutlinedButton(
                     onClick = { onClassSelected("Curriculum coming soon") },
                        modifier = Modifier.fillMaxWidth()
                   ){
                        Text("Physics")
                    }
                    OutlinedButton(
                    onClick = { onClassSelected("Curriculum coming soon") },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Math Optional")
                }
                OutlinedButton(
                    onClick = { onClassSelected("Curriculum coming soon") },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("ICT")
                }
            }
        }
    }
}
