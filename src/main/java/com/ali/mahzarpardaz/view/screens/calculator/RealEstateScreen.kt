/*
 * Shows the real-estate calculator section as one screen that switches between a category list and
 * per-category calculator screens. A single nullable string state holds the chosen category label,
 * and null means the list is shown. The list passes a label up, and both the top-bar title and the
 * animated body switch on that label. The system back gesture and the top-left button both clear
 * the label before falling back to onBack. Labels must match the branches below character for
 * character; any other label shows the placeholder screen.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Logout
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The opt-in is required because CenterAlignedTopAppBar and its defaults are marked experimental
 * in Material3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RealEstateScreen(
    onBack: () -> Unit,
    onNavigateHome: () -> Unit
) {
    // Held with remember rather than rememberSaveable, so a configuration change such as rotation
    // resets it to null and returns to the category list.
    var currentSubScreen by remember { mutableStateOf<String?>(null) }

    // Back is handled in two steps: inside a calculator it only clears the label, and onBack runs
    // only from the list. The navigation icon below repeats this logic, so change both together.
    BackHandler {
        if (currentSubScreen != null) {
            currentSubScreen = null
        } else {
            onBack()
        }
    }

    // The top bar is transparent, and innerPadding is applied inside each animated Box, so every
    // sub-screen starts below the bar.
    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    val title = when(currentSubScreen) {
                        // The deed label carries a line break and a parenthetical for the list,
                        // and only its first line is shown here. The null case is matched first,
                        // so the !! in else only ever sees a non-null label.
                        null -> "محاسبات املاک ( غیر منقول )"
                        "سند قطعی املاک\n( غیر منقول )" -> "سند قطعی املاک"
                        else -> currentSubScreen!!
                    }
                    Text(
                        text = title,
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                },
                navigationIcon = {
                    IconButton(onClick = {
                        if (currentSubScreen != null) currentSubScreen = null else onBack()
                    }) {
                        // scaleX = -1 mirrors the drawn glyph, on top of any flip the
                        // auto-mirrored vector already applies in right-to-left layouts.
                        Icon(
                            imageVector = Icons.AutoMirrored.Rounded.Logout,
                            contentDescription = "بازگشت",
                            tint = Color.White,
                            modifier = Modifier.graphicsLayer(scaleX = -1f)
                        )
                    }
                },
                actions = {
                    IconButton(onClick = onNavigateHome) {
                        // This action calls onNavigateHome directly and leaves currentSubScreen
                        // unchanged.
                        Icon(
                            imageVector = Icons.Rounded.Home,
                            contentDescription = "بازگشت به خانه",
                            tint = Color.White
                        )
                    }
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = Color.Transparent
                )
            )
        }
    ) { innerPadding ->
        AnimatedContent(
            targetState = currentSubScreen,
            transitionSpec = {
                if (targetState != null) {
                    // Entering Sub-screen from Right side (Next)
                    (slideInHorizontally { it } + fadeIn()) togetherWith
                    (slideOutHorizontally { -it } + fadeOut())
                } else {
                    // Returning to Main screen from Left side (Back)
                    (slideInHorizontally { -it } + fadeIn()) togetherWith
                    (slideOutHorizontally { it } + fadeOut())
                }
            },
            label = "screen_transition"
        ) { screen ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .background(MaterialTheme.colorScheme.background),
                contentAlignment = Alignment.TopStart
            ) {
                // The switch uses the lambda's screen rather than currentSubScreen, so outgoing
                // content keeps rendering its own page while it slides away.
                when (screen) {
                    // Whatever label the list passes becomes the state unchanged, which starts the
                    // forward slide and changes the title.
                    null -> RealEstateCategoryScreen { currentSubScreen = it }
                    "سند قطعی املاک\n( غیر منقول )" -> RealEstateGatei1405Screen()
                    "فروش اقساطی" -> RealEstateAgsati1405Screen()
                    "صلح" -> RealEstateSolh1405Screen()
                    "اجاره" -> RealEstateEjare1405Screen()
                    "رهنی و جعاله" -> RealEstateRahni1405Screen()
                    else -> ComingSoonScreen()
                }
            }
        }
    }
}
