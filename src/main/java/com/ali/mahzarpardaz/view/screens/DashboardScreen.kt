/*
 * Builds the main dashboard: a header, a grid of eight feature cards in four rows, and a footer
 * with an exit button and three round icon buttons. State comes from two places. The exit-dialog
 * flag, version check result and unread-message flag are read from DashboardViewModel. The other
 * five dialog flags are local remembered booleans: card and footer callbacks set them to true, and
 * each dialog's buttons or outside tap set them back to false. Two collectors run for as long as
 * the screen is composed: one starts activities for LaunchIntent events, the other calls
 * onUnauthorized on each Unauthorized auth event, while a third effect opens the info dialog when
 * the version check asks for an update. The helper composables pick how to draw an icon from its
 * runtime type, treating an Int as a raw animation for LottiePlayer and vectors, bitmaps or
 * painters as Icon or Image content.
 */
package com.ali.mahzarpardaz.view.screens

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.BrokenImage
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.CompositionLocalProvider
import androidx.core.net.toUri
import androidx.hilt.navigation.compose.hiltViewModel
import com.ali.mahzarpardaz.R
import com.ali.mahzarpardaz.common.LottiePlayer
import com.ali.mahzarpardaz.model.dto.VersionCheckResult
import com.ali.mahzarpardaz.model.remote.AuthEvent
import com.ali.mahzarpardaz.view.screens.widget.HeaderSection
import com.ali.mahzarpardaz.viewModel.DashboardViewModel
import com.ali.mahzarpardaz.viewModel.UiEvent
import kotlinx.coroutines.delay

/**
 * Entry point for the dashboard. The model defaults to the Hilt-provided instance, and every
 * navigation callback except onUnauthorized defaults to a no-op, so a caller only wires the routes
 * it supports.
 */
@Composable
fun DashboardScreen(
    model: DashboardViewModel = hiltViewModel(),
    onUnauthorized: () -> Unit,
    onNavigateToCarCalculator: () -> Unit = {},
    onNavigateToRealEstate: () -> Unit = {},
    onNavigateToShareConversion: () -> Unit = {},
    onNavigateToMessages: () -> Unit = {},
    onNavigateToTickets: () -> Unit = {},
) {
    // Used both to start external activities and to query the package manager for the app icon and
    // version name.
    val context = LocalContext.current
    // These model values are read directly on each recomposition. The exit dialog below is shown
    // or hidden only through the model, never through local state.
    val showExitDialog = model.showExitDialog
    val showVersionDialog = model.showVersionDialog
    // Null until a version check result exists. The effect below is keyed on this value, so it
    // runs again whenever the model exposes a different result.
    val versionCheckResult = model.versionCheckResult

    // Plain remember rather than rememberSaveable, so every one of these flags goes back to false
    // when the activity is recreated, for example on rotation. Each flag guards one of the dialog
    // blocks below.
    var showComingSoonDialog by remember { mutableStateOf(false) }
    var showVekalatDialog by remember { mutableStateOf(false) }
    var showChannelsDialog by remember { mutableStateOf(false) }
    var showInfoDialog by remember { mutableStateOf(false) }
    var showSubscriptionDialog by remember { mutableStateOf(false) }

    // مدیریت دکمه بازگشت
    BackHandler {
        // A back press never leaves the screen directly. It goes to the same model call as the
        // footer exit button, so both paths reach the same exit-confirmation flow.
        model.onExitButtonClicked()
    }

    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves. Only LaunchIntent events are acted on, and every other UiEvent is dropped.
    LaunchedEffect(Unit) {
        model.uiEvent.collect { event ->
            when (event) {
                is UiEvent.LaunchIntent -> {
                    try {
                        // startActivity throws when no installed app can handle the intent.
                        // Catching the exception here keeps it inside the collect block, so the
                        // collector keeps running and later events are still handled.
                        context.startActivity(event.intent)
                    } catch (e: Exception) {
                        // خطا در اجرای Intent نادیده گرفته می‌شود
                    }
                }
                else -> {}
            }
        }
    }

    // چک کردن نسخه ایراد و برورد دیالوگ متناسب
    LaunchedEffect(versionCheckResult) {
        // A null result does nothing. Example: a result with needsAppUpdate false and
        // needsYearUpdate true still opens the info dialog, because either flag is enough.
        versionCheckResult?.let { result ->
            // اگر آپدیت اپلیکیشن یا آپدیت توسعه سال لازم بود، دیالوگ اطلاعات نمایش داده شود
            if (result.needsAppUpdate || result.needsYearUpdate) {
                // The effect only ever opens the dialog and never closes it; closing is left to
                // the dialog's own button and outside tap. Delivering the same result object again
                // does not rerun the effect.
                showInfoDialog = true
            }
        }
    }

    // A second long-lived collector, also keyed on Unit, that listens to the auth event bus
    // exposed by the model.
    LaunchedEffect(Unit) {
        model.authEventBus.events.collect { event ->
            if (event is AuthEvent.Unauthorized) {
                // Invoked once per Unauthorized event. Any other AuthEvent type is ignored.
                onUnauthorized()
            }
        }
    }

    // دیالوگ خروج
    if (showExitDialog) {
        // Forces right-to-left layout inside the dialog whatever the device locale is, so the
        // Persian text and the order of the two buttons follow RTL reading order.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            // Tapping outside and pressing the secondary button both call onDismissExitDialog, and
            // the primary button calls onConfirmExit. Whether the dialog stays visible after
            // either call depends entirely on the model flag read above.
            AlertDialog(
                onDismissRequest = { model.onDismissExitDialog() },
                confirmButton = {
                    Button(
                        onClick = { model.onConfirmExit() },
                        colors = ButtonDefaults.buttonColors(containerColor = Color(
                            0xFFEF4444
                        )),
                        shape = RoundedCornerShape(12.dp),
                        modifier = Modifier.widthIn(min = 100.dp).heightIn(min = 44.dp)
                    ) { Text("بله", fontSize = 13.sp) }
                },
                dismissButton = {
                    OutlinedButton(
                        onClick = { model.onDismissExitDialog() },
                        border = BorderStroke(1.dp, Color(0xFFD1D5DB)),
                        shape = RoundedCornerShape(12.dp),
                        modifier = Modifier.widthIn(min = 100.dp).heightIn(min = 44.dp)
                    ) { Text("خیر", color = Color(0xFF4B5563), fontSize = 13.sp) }
                },
                title = {
                    Text(
                        "خروج از اپلیکیشن",
                        fontWeight = FontWeight.Bold,
                        fontSize = 18.sp,
                        textAlign = TextAlign.Right,
                        modifier = Modifier.fillMaxWidth()
                    )
                },
                text = {
                    Text(
                        "آیا از بستن اپلیکیشن اطمینان دارید؟",
                        fontSize = 13.sp,
                        textAlign = TextAlign.Right,
                        modifier = Modifier.fillMaxWidth()
                    )
                },
                shape = RoundedCornerShape(20.dp),
                containerColor = Color.White
            )
        }
    }


    // Confirming closes the dialog first, then hands the file link to whichever app handles
    // ACTION_VIEW. When no app can open it, startActivity throws and the link is not opened.
    if (showVekalatDialog) {
        // The local flag opens this dialog from the power-of-attorney card, and every way of
        // closing it resets that flag.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            AlertDialog(
                onDismissRequest = { showVekalatDialog = false },
                confirmButton = {
                    Button(
                        onClick = {
                            showVekalatDialog = false
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                "https://crm.example/file/getFile?id=169311".toUri()
                            )
                            try {
                                context.startActivity(intent)
                            } catch (e: Exception) {
                                // خطا در اجرای Intent نادیده گرفته می‌شود
                            }
                        },
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFEF4444)), // قرمز
                        shape = RoundedCornerShape(16.dp),
                        modifier = Modifier
                            .heightIn(min = 50.dp)
                    ) { Text("مشاهده فایل", fontWeight = FontWeight.ExtraBold) }
                },
                dismissButton = {
                    OutlinedButton(
                        onClick = { showVekalatDialog = false },
                        border = BorderStroke(1.dp, Color(0xFFE5E7EB)),
                        shape = RoundedCornerShape(16.dp),
                        modifier = Modifier
                            .heightIn(min = 50.dp)
                    ) { Text("بعداً", color = Color(0xFF475569)) }
                },
                title = {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // A 64dp circle with a pale red background that frames the animated icon
                        // above the title.
                        Box(
                            modifier = Modifier
                                .size(64.dp)
                                .background(Color(0xFFFEF2F2), CircleShape), // پس‌زمینه قرمز رنگ
                            contentAlignment = Alignment.Center
                        ) {
                            // Modifier.size respects the incoming constraints, so the requested
                            // 120dp is clamped to the 64dp of the enclosing Box. requiredSize
                            // would instead let the animation overflow the circle.
                            LottiePlayer(R.raw.important, modifier = Modifier.size(120.dp))
                        }
                        Spacer(Modifier.height(8.dp))
                        // The title sits under the icon inside a column centred across the full
                        // dialog width.
                        Text("نکات مهم قبل از خرید اشتراک", fontWeight = FontWeight.Bold)
                    }
                },
                text = {
                    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                        // آیتم‌های متنی
                        WarningItem("هزینه اشتراک‌ها زیر ۵۰ میلیون تومان هزینه‌های حقوقی صدور حکم واژه کلیه محاکمات و کارکرد داده‌ها و خدمات حقوقی مشتری می‌باشد.")
                        WarningItem("هزینه اشتراک با توجه به فرایند و نوع تغییرات مالکیت مطابق با جدول تعرفه‌ها می‌باشد.")
                        WarningItem("خروج مشتریانی که با اشتراک ۹۵ درصد اقدام به خرید کرده‌اند فقط از طریق فروش سهم امکان پذیر است.")
                        WarningItem("سهم مالکیتی که بین مشتریان انتقال داده می‌شود مالکیت حکمی از واردات آلوارد نیست.")
                        WarningItem("مالکیت حکمی خریداری شده در صورت بروز هرگونه مشکل فنی، مشتریان موظف به اتصال مدیریت یا پشتیبانی هستند.")
                        WarningItem("تمامی تغییرات مالکیت شامل خرید و فروش سهم باید و خریداران و فروشندگان در طول صفحه مربوط داشته باشند.")

                        // A divider with 12dp of space on each side separates the list of warning
                        // items from the closing note below it.
                        Spacer(modifier = Modifier.height(12.dp))
                        HorizontalDivider(color = Color(0xFFE5E7EB))
                        Spacer(modifier = Modifier.height(12.dp))

                        // پیام آبی رنگ نهایی منطبق با روند تعرفه
                        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                            // Justified text across the full row width. Under the RTL provider,
                            // lines wrap and justify from the right.
                            Text(
                                text = "در توضیح هزینه‌های اشتراک همراه خود مطابق روند جدول تعرفه‌ها همراه داشته باشید.",
                                style = TextStyle(
                                    fontSize = 12.sp,
                                    color = Color(0xFF2563EB),
                                    fontWeight = FontWeight.Bold,
                                    lineHeight = 20.sp
                                ),
                                textAlign = TextAlign.Justify,
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                    }
                },
                shape = RoundedCornerShape(24.dp),
                containerColor = Color.White
            )
        }
    }

    // A generic placeholder dialog, opened by the notary-information card and as the fallback when
    // the video link cannot be opened. It has only a confirm button, but tapping outside also
    // closes it.
    if (showComingSoonDialog) {
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            AlertDialog(
                onDismissRequest = { showComingSoonDialog = false },
                confirmButton = {
                    Button(
                        onClick = { showComingSoonDialog = false },
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF10B981)),
                        shape = RoundedCornerShape(12.dp),
                        modifier = Modifier.widthIn(min = 120.dp).heightIn(min = 44.dp).padding(bottom = 8.dp)
                    ) {
                        Text(
                            "متوجه شدم",
                            fontWeight = FontWeight.ExtraBold,
                            fontSize = 13.sp
                        )
                    }
                },
                title = {
                    Text(
                        "به زودی",
                        fontWeight = FontWeight.Bold,
                        fontSize = 18.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth()
                    )
                },
                text = {
                    Text(
                        text = "این بخش در حال تکمیل است و به زودی در دسترس کاربران قرار خواهد گرفت.",
                        textAlign = TextAlign.Center,
                        fontSize = 12.sp,
                        color = Color(0xFF4B5563),
                        lineHeight = 20.sp,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp)
                    )
                },
                shape = RoundedCornerShape(20.dp),
                containerColor = Color.White
            )
        }
    }

    // This whole block is composed only while the flag is true, so the icon conversion and the
    // painter loads below happen only while the channels dialog is open.
    if (showChannelsDialog) {
        // تبدیل آیکون اپلیکیشن به یک ImageBitmap جهت رندر در لیست کانال‌ها
        val appIcon = remember(context) {
            // getApplicationIcon returns a Drawable, which Compose cannot draw directly, so it is
            // rasterised into a Bitmap here. Because it is wrapped in remember(context), this runs
            // once per context while the dialog stays open, and again after the dialog is closed
            // and reopened.
            val drawable = context.packageManager.getApplicationIcon(context.packageName)
            // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables without an
            // intrinsic size, and Bitmap.createBitmap rejects sizes of zero or less. Example: an
            // intrinsic width of -1 becomes 1, giving a 1-pixel-wide bitmap instead of an
            // exception.
            val width = drawable.intrinsicWidth.coerceAtLeast(1)
            val height = drawable.intrinsicHeight.coerceAtLeast(1)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // A drawable draws into its bounds, which start out empty. Without this call nothing
            // would be painted onto the bitmap.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            // Converting to ImageBitmap lets ChannelItem render it through its ImageBitmap branch.
            bitmap.asImageBitmap()
        }

        // These two are Painters and are drawn untinted by ChannelItem. The raw resource below is
        // an Int, which ChannelItem plays through LottiePlayer.
        val etaIcon = painterResource(id = R.drawable.eta)
        val baleIcon = painterResource(id = R.drawable.bale)
        val telegramIcon = R.raw.telegram

        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            // The dialog has only a confirm button. Both that button and an outside tap reset the
            // local flag.
            AlertDialog(
                onDismissRequest = { showChannelsDialog = false },
                confirmButton = {
                    Button(
                        onClick = { showChannelsDialog = false },
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF10B981)),
                        shape = RoundedCornerShape(12.dp),
                        modifier = Modifier
                            .widthIn(min = 120.dp)
                            .heightIn(min = 44.dp)
                            .padding(bottom = 8.dp)
                    ) {
                        Text(
                            "متوجه شدم",
                            fontWeight = FontWeight.ExtraBold,
                            fontSize = 13.sp
                        )
                    }
                },
                title = {
                    Text(
                        "به زودی",
                        fontWeight = FontWeight.Bold,
                        fontSize = 18.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth()
                    )
                },
                text = {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // This item passes the rasterised app icon, so ChannelItem takes its
                        // ImageBitmap branch at 22dp.
                        ChannelItem(
                            title = "ارتباط با پشتیبانی",
                            subtitle = "با دکمه‌های زیر پشتیبان را درگیر کنید.",
                            icon = appIcon,
                            color = Color(0xFFF9FAFB),
                            textColor = Color(0xFF1F2937),
                            onClick = { }
                        )
                        // A vector icon, which ChannelItem tints with this item's red text colour.
                        ChannelItem(
                            title = "شما می‌توانید در پیام‌رسان‌های زیر از طریق اپلیکیشن خودتان تیکت ثبت کنید:",
                            subtitle = "",
                            icon = Icons.Default.BrokenImage,
                            color = Color(0xFFFEF2F2),
                            textColor = Color(0xFFEF4444),
                            onClick = { }
                        )
                        // A Painter, so ChannelItem draws it as an Image at 22dp with its own
                        // colours.
                        ChannelItem(
                            title = "اپلیکیشن ایتا",
                            subtitle = "کلیک کنید ...",
                            icon = etaIcon,
                            color = Color(0xFFF0F9FF),
                            textColor = Color(0xFF0369A1),
                            onClick = {}
                        )
                        ChannelItem(
                            title = "اپلیکیشن بله",
                            subtitle = "کلیک کنید ...",
                            icon = baleIcon,
                            color = Color(0xFFECFDF5),
                            textColor = Color(0xFF059669),
                            onClick = { }
                        )
                        // An Int resource, so ChannelItem plays it through LottiePlayer. The
                        // requested 60dp is clamped to ChannelItem's 40dp icon circle.
                        ChannelItem(
                            title = "اپلیکیشن تلگرام",
                            subtitle = "کلیک کنید ...",
                            icon = telegramIcon,
                            color = Color(0xFFEFF6FF),
                            textColor = Color(0xFF1D4ED8),
                            onClick = { }
                        )
                        // Another vector icon, tinted with the purple text colour passed alongside
                        // it.
                        ChannelItem(
                            title = "اپلیکیشن سروش پلاس",
                            subtitle = "کلیک کنید ...",
                            icon = Icons.AutoMirrored.Filled.Send,
                            color = Color(0xFFF5F3FF),
                            textColor = Color(0xFF6D28D9),
                            onClick = {}
                        )
                        // A vector icon tinted with this item's green text colour.
                        ChannelItem(
                            title = "فقط اپلیکیشن ایتا",
                            subtitle = "کلیک کنید ...",
                            icon = Icons.AutoMirrored.Filled.OpenInNew,
                            color = Color(0xFFECFDF5),
                            textColor = Color(0xFF047857),
                            onClick = { }
                        )
                    }
                },
                shape = RoundedCornerShape(20.dp),
                containerColor = Color.White
            )
        }
    }


    // Opened either by the footer info icon or automatically by the version-check effect above.
    if (showInfoDialog) {

        // Read once per context while the dialog is open. If getPackageInfo throws or versionName
        // is null, the hard-coded fallback string is shown instead.
        val versionName = remember(context) {
            try {
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.packageManager.getPackageInfo(
                        context.packageName,
                        PackageManager.PackageInfoFlags.of(0)
                    )
                } else {
                    // Suppresses the deprecation warning for the int-flags overload, which is
                    // still needed below API 33.
                    @Suppress("DEPRECATION")
                    context.packageManager.getPackageInfo(
                        context.packageName,
                        0
                    )
                }).versionName ?: "۱.۰.۰"
            } catch (e: Exception) {
                "۱.۰.۰"
            }
        }

        // When no result exists yet, for example when the dialog is opened from the footer before
        // a check has finished, both flags fall back to false and only the version line is shown.
        val needsAppUpdate = versionCheckResult?.needsAppUpdate ?: false
        val needsYearUpdate = versionCheckResult?.needsYearUpdate ?: false
        // True when at least one of the two update flags is set; it gates the extra status lines
        // in the dialog body.
        val showUpdate = needsAppUpdate || needsYearUpdate

        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            AlertDialog(
                onDismissRequest = { showInfoDialog = false },
                confirmButton = {
                    Button(
                        onClick = { showInfoDialog = false },
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF10B981)),
                        shape = RoundedCornerShape(12.dp)
                    ) {
                        Text("متوجه شدم", fontWeight = FontWeight.ExtraBold, fontSize = 13.sp)
                    }
                },
                title = {
                    Text(
                        "اطلاعات نسخه",
                        fontWeight = FontWeight.Bold,
                        fontSize = 18.sp,
                        modifier = Modifier.fillMaxWidth()
                    )
                },
                text = {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // The current-version line is shown in every case, with or without a
                        // pending update.
                        Text("نسخه فعلی: $versionName", fontSize = 13.sp)
                        // Example: needsAppUpdate true and needsYearUpdate false shows the version
                        // line followed only by the app-update line.
                        if (showUpdate) {
                            if (needsAppUpdate) {
                                Text("نسخه جدید اپلیکیشن در دسترس است.", fontSize = 12.sp, color = Color(0xFF4B5563))
                            }
                            if (needsYearUpdate) {
                                Text("اطلاعات سال جاری نیاز به به‌روزرسانی دارد.", fontSize = 12.sp, color = Color(0xFF4B5563))
                            }
                        }
                    }
                },
                shape = RoundedCornerShape(20.dp),
                containerColor = Color.White
            )
        }
    }

    // The same placeholder content as the coming-soon dialog, but behind its own flag and with a
    // 24dp corner radius. It is opened only by the subscription card.
    if (showSubscriptionDialog) {
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            AlertDialog(
                onDismissRequest = { showSubscriptionDialog = false },
                confirmButton = {
                    Button(
                        onClick = {
                            showSubscriptionDialog = false
                        },
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF10B981)),
                        shape = RoundedCornerShape(12.dp),
                        modifier = Modifier
                            .widthIn(min = 120.dp)
                            .heightIn(min = 44.dp)
                            .padding(bottom = 8.dp)
                    ) {
                        Text(
                            "متوجه شدم",
                            fontWeight = FontWeight.ExtraBold,
                            fontSize = 13.sp
                        )
                    }
                },
                title = {
                    Text(
                        "به زودی",
                        fontWeight = FontWeight.Bold,
                        fontSize = 18.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth()
                    )
                },
                text = {
                    Text(
                        text = "این بخش در حال تکمیل است و به زودی در دسترس کاربران قرار خواهد گرفت.",
                        textAlign = TextAlign.Center,
                        fontSize = 12.sp,
                        color = Color(0xFF4B5563),
                        lineHeight = 20.sp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 4.dp)
                    )
                },
                shape = RoundedCornerShape(24.dp),
                containerColor = Color.White
            )
        }
    }

    // systemBarsPadding keeps the content clear of the status and navigation bars before the 20dp
    // side padding is applied.
    Column(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).systemBarsPadding().padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Spacer(modifier = Modifier.height(10.dp))
        // The header receives the whole model and reads whatever it needs from it.
        HeaderSection(model)

        // weight(1f) gives this grid all the height left after the header, the footer and the
        // spacers. The four rows inside each take weight 1, so they split that height equally:
        // with 600dp available and 8dp of vertical padding, each row gets 148dp.
        Column(
            modifier = Modifier.weight(1f).padding(vertical = 4.dp),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.Start
        ) {
            // Each card has weight 1, so a row's width, minus the 12dp gap, is split equally
            // between its two cards.
            Row(modifier = Modifier.weight(1f).fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                DashboardCard("خودرو", R.raw.savari, Color(0xFF4FACFE), Modifier.weight(1f), onNavigateToCarCalculator)
                DashboardCard("املاک (غیر منقول)", R.raw.home, Color(0xFF43E97B), Modifier.weight(1f), onNavigateToRealEstate)
            }
            Row(modifier = Modifier.weight(1f).fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                // With unread messages the card plays the raw mail animation in red; otherwise it
                // shows the static email vector in blue.
                DashboardCard("پیام ها و اخبار",
                    if (model.hasUnreadMessages) R.raw.mail else Icons.Default.Email,
                    if (model.hasUnreadMessages) Color.Red else Color(0xFF0277BD),
                    Modifier.weight(1f),
                    {
                        // The model is told the messages were read before navigation starts.
                        model.markMessagesAsRead()
                        onNavigateToMessages()
                    })
                DashboardCard("تبدیل سهم", R.raw.convert, Color(0xFFF6D365), Modifier.weight(1f), onNavigateToShareConversion)
            }
            Row(modifier = Modifier.weight(1f).fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                // Opens the video channel in whatever app handles the link. If no app can handle
                // it, startActivity throws and the catch shows the coming-soon dialog instead.
                DashboardCard("فیلم های آموزشی", Icons.Default.PlayCircle, Color(0xFF667EEA), Modifier.weight(1f), {
                    try {
                        // ACTION_VIEW with an https URI lets the system choose a browser or
                        // another app that claims the link.
                        val intent = Intent(Intent.ACTION_VIEW, "https://www.aparat.com/sample-channel".toUri())
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        // Any exception raised while building or starting the intent ends up here,
                        // so the user always gets some response to the tap.
                        showComingSoonDialog = true
                    }
                })
                // This card has no destination yet and only opens the coming-soon dialog.
                DashboardCard("اطلاعات دفاتر", R.raw.notary, Color(0xFFF093FB), Modifier.weight(1f), { showComingSoonDialog = true })
            }
            Row(modifier = Modifier.weight(1f).fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                // Opens the local power-of-attorney dialog rather than navigating anywhere.
                DashboardCard("انجام امور وکالت با ما", R.raw.lawyer_team, Color(0xFF6C5CE7), Modifier.weight(1f), { showVekalatDialog = true })
                // Opens the subscription placeholder dialog.
                DashboardCard("خرید اشتراک", R.raw.buy, Color(0xFFF59E0B), Modifier.weight(1f), {showSubscriptionDialog = true })
            }
        }
        // FooterRow passes the index of the middle icon to onChannelsClick, but this lambda
        // ignores it, so every middle icon opens the same channels dialog.
        FooterRow(
            onExitClick = { model.onExitButtonClicked() }, // حتما اینجا onExitButtonClicked باشد نه onExitClick
            onTicketsClick = onNavigateToTickets,
            onChannelsClick = { showChannelsDialog = true },
            onInfoClick = { showInfoDialog = true }
        )
        // Bottom spacing below the footer, inside the system-bar padding.
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * A tappable grid card whose icon is either a raw animation resource (Int) or an ImageVector. Any
 * other icon type leaves the coloured circle empty.
 */
@Composable
fun DashboardCard(title: String, icon: Any, color: Color, modifier: Modifier, onClick: () -> Unit = {}) {
    // While a press lasts, this flag scales the card down and lowers its elevation, so the card
    // looks pushed in.
    var isPressed by remember { mutableStateOf(false) }
    // Animates smoothly between full size and 95% instead of jumping when isPressed flips.
    val scale by animateFloatAsState(targetValue = if (isPressed) 0.95f else 1.0f, label = "scaleAnimation")
    Card(
        shape = RoundedCornerShape(24.dp), colors = CardDefaults.cardColors(containerColor = Color.White), elevation = CardDefaults.cardElevation(defaultElevation = if (isPressed) 2.dp else 4.dp),
        modifier = modifier.fillMaxHeight().padding(2.dp).scale(scale).pointerInput(Unit) {
            // onPress sets the flag, and tryAwaitRelease suspends until the finger lifts or the
            // gesture is cancelled, so the flag is cleared in both cases. onTap fires only for a
            // completed tap, so onClick never runs after a cancelled press.
            detectTapGestures(
                onPress = {
                    isPressed = true
                    tryAwaitRelease()
                    isPressed = false
                },
                onTap = { onClick() }
            )
        }
    ) {
        Column(modifier = Modifier.fillMaxSize().padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
            // The circle behind the icon uses the card colour at 10% alpha, and vector icons are
            // tinted with the full colour.
            Box(modifier = Modifier.size(54.dp).background(color.copy(0.1f), CircleShape), contentAlignment = Alignment.Center) {
                // Int resources play through LottiePlayer at 35dp, and ImageVector icons are drawn
                // at 28dp. Any other type draws nothing.
                if (icon is Int) LottiePlayer(icon,modifier= Modifier.size(35.dp)) else if (icon is ImageVector) Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(28.dp), tint = color)
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Long titles wrap to at most two centred lines.
            Text(text = title, color = Color(0xFF2D3436), fontSize = 12.sp, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center, lineHeight = 16.sp, maxLines = 2)
        }
    }
}

/**
 * A 50dp circular icon button for the footer. It accepts four icon kinds and chooses how to draw
 * each at runtime.
 */
@Composable
fun SocialIcon(icon: Any, onClick: () -> Unit = {}) {
    // Size, background and border are applied before clickable, so the whole 50dp circle is the
    // touch target.
    val modifier = Modifier.size(50.dp).background(Color.White, CircleShape).border(BorderStroke(1.dp, Color(0xFFF0F0F0)), CircleShape)
    Box(modifier = modifier.clickable(onClick = onClick), contentAlignment = Alignment.Center) {
        // An Int plays as an animation clamped to the 50dp circle; vectors are tinted blue at
        // 24dp; bitmaps and painters are drawn untinted at 24dp. Any other type draws nothing.
        when (icon) {
            is Int -> LottiePlayer(icon, modifier = Modifier.size(120.dp))
            is ImageVector -> Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = Color(0xFF1976D2))
            is ImageBitmap -> Image(bitmap = icon, contentDescription = null, modifier = Modifier.size(24.dp))
            is Painter -> Image(painter = icon, contentDescription = null, modifier = Modifier.size(24.dp))
            else -> {}
        }
    }
}

/**
 * The channels and info callbacks are optional. When they are null, tapping those icons does nothing.
 */
@Composable
fun FooterRow(onExitClick: () -> Unit, onTicketsClick: () -> Unit, onChannelsClick: ((Int) -> Unit)? = null, onInfoClick: (() -> Unit)? = null) {

    // Loaded on each recomposition of the footer. The list below is keyed on these painters, so it
    // is rebuilt only when they change.
    val etaIcon = painterResource(id = R.drawable.eta)
    val baleIcon = painterResource(id = R.drawable.bale)
    val telegramIcon = R.raw.telegram

    // The painters are the keys, so the list is rebuilt only if they change; the raw Lottie id
    // never changes. The order decides which index onChannelsClick receives: 0, 1 or 2.
    val middleIcons = remember(etaIcon, baleIcon) {
        listOf<Any>(etaIcon, baleIcon, telegramIcon)
    }

    // The index into middleIcons shown in the centre slot. It starts at 0 and is kept across
    // recompositions.
    var currentIconIndex by remember { mutableIntStateOf(0) }

    // چرخش آیکون میانی هر دو ثانیه
    LaunchedEffect(Unit) {
        // The first switch happens after two seconds. The loop then runs until the footer leaves
        // composition, which cancels the effect.
        delay(2000L)
        while (true) {
            // Wraps around the list: with three icons the index goes 0, 1, 2, 0 and so on.
            currentIconIndex = (currentIconIndex + 1) % middleIcons.size
            delay(2000L)
        }
    }

    // A 75dp translucent white bar with rounded corners. SpaceBetween pushes the exit button to
    // one end and the icon group to the other.
    Row(
        modifier = Modifier.fillMaxWidth().height(75.dp).background(Color.White.copy(alpha = 0.6f), RoundedCornerShape(20.dp)).border(BorderStroke(1.dp, Color.White), RoundedCornerShape(20.dp)).padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically
    ) {
        // A flat, zero-elevation exit button with red text on a pale red background. It only
        // forwards the tap to onExitClick.
        Button(onClick = onExitClick, colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFFEBEE), contentColor = Color.Red), elevation = ButtonDefaults.buttonElevation(0.dp), shape = RoundedCornerShape(16.dp), contentPadding = PaddingValues(horizontal = 20.dp, vertical = 12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("خروج", fontWeight = FontWeight.Bold, fontSize = 13.sp)
            }
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.Top
        ) {
            // A raw animation resource, so SocialIcon plays it through LottiePlayer. The tap goes
            // straight to the tickets callback.
            SocialIcon(R.raw.robot_support, onClick = onTicketsClick)
            // The index is read when the tap happens, so the callback receives the icon visible at
            // that moment. If onChannelsClick is null, the tap does nothing.
            SocialIcon(middleIcons[currentIconIndex], onClick = { onChannelsClick?.invoke(currentIconIndex) })
            // The tap calls onInfoClick when it is provided and otherwise does nothing.
            SocialIcon(R.raw.information, onClick = { onInfoClick?.invoke() })
        }
    }
}

/**
 * An update notice in RTL layout showing the remote app version. Both buttons and an outside tap
 * call the same onDismiss, so the caller decides whether the dialog stays visible.
 */
@Composable
fun VersionCheckDialog(
    versionResult: VersionCheckResult,
    onDismiss: () -> Unit
) {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                Button(
                    onClick = onDismiss,
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF10B981)),
                    shape = RoundedCornerShape(12.dp),
                    modifier = Modifier
                        .heightIn(min = 90.dp)
                ) {
                    Text("بازگشت به اپ", fontSize = 13.sp)
                }
            },
            dismissButton = {
                OutlinedButton(
                    onClick = onDismiss,
                    border = BorderStroke(1.dp, Color(0xFFD1D5DB)),
                    shape = RoundedCornerShape(12.dp),
                    modifier = Modifier
                        .heightIn(min = 90.dp)
                ) {
                    Text("خیر، بعداً", color = Color(0xFF4B5563), fontSize = 13.sp)
                }
            },
            title = {
                Text("ارتقا اپلیکیشن", fontWeight = FontWeight.Bold, fontSize = 18.sp, modifier = Modifier.fillMaxWidth())
            },
            text = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Box(
                        modifier = Modifier
                            .background(Color(0xFFECFDF5), RoundedCornerShape(8.dp))
                            .padding(horizontal = 8.dp, vertical = 4.dp)
                    ) {
                        // Shows the remote version from the result as a small green badge above
                        // the message.
                        Text("نسخه ${versionResult.remoteAppVersion}", color = Color(0xFF059669), fontSize = 10.sp, fontWeight = FontWeight.Bold)
                    }
                    Text(
                        text = "لطفاً برای ارتقا اپلیکیشن آخرین نسخه را از طریق کانال های رسمی و پنل کاربری دانلود کنید.",
                        fontSize = 12.sp, color = Color(0xFF4B5563), lineHeight = 20.sp, modifier = Modifier.fillMaxWidth()
                    )
                }
            },
            shape = RoundedCornerShape(20.dp),
            containerColor = Color.White
        )
    }
}

@Composable
fun ChannelItem(
    title: String,
    subtitle: String,
    icon: Any,
    color: Color,
    textColor: Color,
    onClick: () -> Unit
) {
    // The whole card, across the full width, is the tap target for onClick.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() },
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = color)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .background(Color.White, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // Int resources play as animations clamped to the 40dp circle. The when has no
                // else branch, so an icon of any type other than Int, ImageVector, Painter or
                // ImageBitmap leaves the circle empty.
                if (icon is Int) LottiePlayer(icon, modifier = Modifier.size(60.dp))
                else when (icon) {
                    is ImageVector -> Icon(icon, null, modifier = Modifier.size(20.dp), tint = textColor)
                    is Painter -> Image(icon, null, modifier = Modifier.size(22.dp))
                    is ImageBitmap -> Image(icon, null, modifier = Modifier.size(22.dp))
                }
            }

            // weight(1f) gives the text column the width left after the 40dp icon and the 12dp
            // gap, so long titles wrap instead of pushing the icon out of the row.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                Text(text = title, color = textColor, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                // The subtitle uses the title colour at 80% alpha and a smaller font, so it reads
                // as secondary text.
                Text(text = subtitle, color = textColor.copy(alpha = 0.8f), fontSize = 11.sp)
            }
        }
    }
}
