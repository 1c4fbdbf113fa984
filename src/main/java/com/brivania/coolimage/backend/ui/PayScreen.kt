/*
 * Renders the membership purchase screen: a product picker, a payment-channel picker and a pay
 * bar, drawn over a full-screen background image. PayScreen owns the selected product and the
 * channel index and passes them down, so ProductList and PayChannelList report choices upward and
 * PayController reads them back. Products and the binding state come from BackendViewModel flows
 * collected as Compose state. While binding is in progress a blocking spinner dialog is shown, and
 * a Success or Fail state closes the screen. BindingDialog asks the user to confirm the payment
 * once its resume listener fires.
 */
package com.brivania.coolimage.backend.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.velrinex.backend.entity.response.MobileProductsResponseData
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.brivania.coolimage.LocalActivityListener
import com.brivania.coolimage.R
import com.brivania.coolimage.backend.BackendViewModel

@Composable
fun PayScreen(
    viewModel: BackendViewModel,
    navigateUp: () -> Unit,
    navigateToPrivacy: (documentType: Int) -> Unit
) {
    // Requires the screen to be hosted in an AppCompatActivity; any other context makes this cast
    // throw. The activity is handed to the purchase callback.
    val activity = LocalContext.current as AppCompatActivity
    // Starts as null and is set only by ProductList, so the pay bar stays hidden until a product
    // list has arrived.
    val (currentProduct, changeProduct) = remember { mutableStateOf<MobileProductsResponseData.Product?>(null) }
    // 0 = WeChat Pay, 1 = Alipay
    val (payChannel, pickChannel) = remember { mutableStateOf(1) }

    // Until the flow emits, the screen treats the state as Normal, so neither the spinner nor the
    // navigation below triggers on first draw.
    val bindState = viewModel.vipBindState.collectAsState(BindState.Normal)

    val systemUiController = rememberSystemUiController()
    val primaryColor = MaterialTheme.colors.primary
    // Keyed on Unit, this runs once while the screen stays composed, using the primary color read
    // at that first composition.
    LaunchedEffect(Unit) {
        systemUiController.setNavigationBarColor(primaryColor)
    }

    Scaffold(
        modifier = Modifier.navigationBarsPadding()
    ) { paddingValues ->
        Box(
            Modifier
                .padding(paddingValues)
                .fillMaxSize()
        ) {
            Image(
                painter = painterResource(id = R.drawable.pic_pay_background),
                contentDescription = "pay background",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillWidth
            )
            // SpaceBetween spreads the back button, banners, product row, channel list and pay bar
            // over the full height instead of stacking them at the top.
            Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The status-bar padding keeps the button clear of the system bar, because the
                // background image draws under it.
                IconButton(
                    onClick = navigateUp,
                    modifier = Modifier
                        .statusBarsPadding()
                        .align(Alignment.Start)
                ) {
                    Icon(Icons.Default.ArrowBack, contentDescription = "back", tint = Color.White)
                }
                Image(
                    painter = painterResource(R.drawable.goumaiye_icon_huiyuanka),
                    contentDescription = "vip",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    contentScale = ContentScale.FillWidth
                )
                Image(
                    painter = painterResource(R.drawable.goumaiye_icon_tequan),
                    contentDescription = "vip",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    contentScale = ContentScale.FillWidth
                )
                // ProductList keeps its own selected index and only pushes the chosen product up
                // through changeProduct.
                ProductList(viewModel = viewModel, changeProduct = changeProduct)
                // The channel list is stateless: it shows payChannel and reports taps through the
                // callback built from pickChannel.
                PayChannelList(modifier = Modifier, payChannel = payChannel, pickChannel = PayScreenChannelChange(pickChannel))
                // The purchase callback is rebuilt on each recomposition, so after a channel
                // change it is made with the new payChannel value.
                PayController(
                    modifier = Modifier,
                    product = currentProduct,
                    payChannel = payChannel,
                    navigateToPrivacy = navigateToPrivacy,
                    onPay = PayScreenBuyProduct(viewModel, payChannel, activity)
                )
            }
        }
    }

    // Shown only while the state is Binding; it fills the screen so the pay controls behind it
    // can't be tapped during that time.
    if (bindState.value == BindState.Binding) {
        Dialog(onDismissRequest = PayScreenProgressDismissRequest) { Box(
            Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) { CircularProgressIndicator() } }
    }
    // Runs once per new state: Success and Fail both leave the screen.
    OnNewState(bindState.value) {
        if (bindState.value == BindState.Success || bindState.value == BindState.Fail) navigateUp()
    }
    // Composed on every pass, whatever the bind state, so the confirmation prompt can appear at
    // any time while this screen is shown.
    BindingDialog(viewModel = viewModel)
}

@Composable
fun ProductList(
    modifier: Modifier = Modifier,
    viewModel: BackendViewModel,
    changeProduct: (MobileProductsResponseData.Product) -> Unit
) {
    // Starts from an empty list until the flow emits, which is what makes the fetch below run on
    // first display.
    val products = viewModel.productsState.collectAsState(emptyList())
    // The index is not reset when the list changes. If a new list is shorter than the index,
    // getOrNull yields null and the parent keeps the product it last received.
    val (selectedIndex, pickIndex) = remember { mutableStateOf(0) }
    // Runs during every composition and reports the selected product to the parent. With index 0
    // and a list of three, products[0] is sent until the user taps another card.
    products.value.getOrNull(selectedIndex)?.let {
        changeProduct(products.value[selectedIndex])
    }

    // Keyed on the list, this reruns each time the list changes but fetches only when it is empty.
    // A fetch that returns another empty list leaves the key equal, so it does not run again.
    LaunchedEffect(products.value) {
        if (products.value.isEmpty()) {
            viewModel.obtainProducts()
        }
    }
    Row(modifier = modifier.padding(horizontal = 16.dp)) {
        products.value.forEachIndexed { index, product ->
            val isSelected = index == selectedIndex
            // weight(1f) splits the row equally, so three products each get a third of the width.
            // Padding comes before background so the gap sits outside the card, and clickable
            // comes after clip so the ripple stays inside the rounded shape.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp, vertical = 8.dp)
                    .background(MaterialTheme.colors.background, RoundedCornerShape(8.dp))
                    .border(
                        width = 1.dp,
                        color = if (isSelected) Color.White else Color.Transparent,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .clip(RoundedCornerShape(8.dp))
                    .clickable { pickIndex(index) },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = product.name,
                    modifier = Modifier.padding(top = 16.dp),
                    color = Color.White,
                    fontSize = 14.sp
                )
                Text(
                    text = product.currentPrice.toString(),
                    modifier = Modifier.padding(top = 16.dp),
                    color = Color(0xFFCCAC00),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                // The original price is struck through next to the current price to show the
                // discount.
                Text(
                    text = "原价 ${product.originPrice}",
                    modifier = Modifier.padding(top = 16.dp),
                    color = Color.Gray,
                    fontSize = 10.sp,
                    textDecoration = TextDecoration.LineThrough
                )
                Text(
                    text = product.desc,
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .padding(bottom = 16.dp),
                    color = Color.Gray,
                    fontSize = 10.sp
                )
            }
        }
    }
}

@Composable
fun PayController(
    modifier: Modifier,
    product: MobileProductsResponseData.Product?,
    payChannel: Int,
    navigateToPrivacy: (documentType: Int) -> Unit,
    onPay: (productId: Int) -> Unit
) {
    Column(
        Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Opens the agreement by passing document type 1 to the navigation callback.
        TextButton(
            onClick = { navigateToPrivacy(1) },
        ) {
            Text(text = "开通即代表同意《开通协议》", color = Color(0xffcccccc))
        }
        // The pay bar exists only after a product has been chosen, so onPay can't be called
        // without a product id.
        if (product != null) {
            Row(
                modifier = modifier
                    .background(
                        MaterialTheme.colors.background,
                        RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
                    )
                    .padding(top = 8.dp)
                    .padding(vertical = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only channel 0 gets the first label; any other value, including 1, shows the
                // second.
                val payText = if (payChannel == 0) "微信支付：" else "支付宝支付："
                Text(text = payText, modifier = Modifier.padding(start = 16.dp), color = Color.White, fontSize = 18.sp)
                Text(
                    text = "￥${product.currentPrice}",
                    color = Color(0xFFF85921),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = "原价${product.originPrice}",
                    modifier = Modifier.padding(start = 8.dp),
                    color = Color.DarkGray,
                    textDecoration = TextDecoration.LineThrough
                )
                // The weighted box takes the width left after the price texts, so the button is
                // pushed to the right edge whatever the price length.
                Box(Modifier.weight(1f).padding(end = 16.dp)) {
                    Button(
                        onClick = { onPay(product.id) },
                        modifier = Modifier.align(Alignment.CenterEnd),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color.DarkGray)
                    ) {
                        Text(text = "立即支付", color = Color.White)
                    }
                }
            }
        }
    }
}

@Composable
fun PayChannelList(
    modifier: Modifier,
    payChannel: Int,
    pickChannel: (channel: Int) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(Color(0x88202020), RoundedCornerShape(8.dp))
    ) {
        // Each row reports a fixed channel index, 0 here and 1 below. Tapping the already selected
        // row reports the same value again.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { pickChannel(0) }
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_pay_channel_wechat),
                contentDescription = "wechat"
            )
            Text(text = "微信支付", modifier = Modifier.padding(start = 16.dp))
            Box(Modifier.weight(1f)) {
                // The indicator dot takes a highlight color only when payChannel matches this
                // row's index; otherwise it is gray.
                Box(
                    Modifier
                        .align(Alignment.CenterEnd)
                        .size(16.dp)
                        .background(
                            if (payChannel == 0) Color(0xFFF85921) else Color.Gray,
                            CircleShape
                        )
                )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { pickChannel(1) }
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_pay_channel_alipay),
                contentDescription = "alipay"
            )
            Text(
                text = "支付宝支付",
                modifier = Modifier.padding(start = 16.dp),
                color = Color.White
            )
            Box(Modifier.weight(1f)) {
                Box(
                    Modifier
                        .align(Alignment.CenterEnd)
                        .size(16.dp)
                        .background(
                            if (payChannel == 1) MaterialTheme.colors.primary else Color.Gray,
                            CircleShape
                        )
                )
            }
        }
    }
}

@Composable
fun BindingDialog(viewModel: BackendViewModel) {
    // The flag is remembered across recompositions but starts false each time the dialog enters
    // composition, so the prompt waits for the listener below.
    val bindDialogState = remember { mutableStateOf(false) }
    val activityListener = LocalActivityListener.current
    // The only code shown that sets the flag. The dialog opens when activityListener invokes this
    // callback on resume.
    activityListener.setOnResumeListener {
        bindDialogState.value = true
    }
    if (bindDialogState.value) {
        // Both buttons receive bindDialogState, so closing the prompt is handled by the callbacks
        // built from it. The confirm button also gets the view model so it can act on the binding.
        AlertDialog(
            onDismissRequest = PayScreenBindingDismissRequest,
            buttons = {
                Row(Modifier.fillMaxWidth()) {
                    TextButton(
                        onClick = PayScreenBindingDismiss(bindDialogState),
                        modifier = Modifier.weight(1F),
                        contentPadding = PaddingValues(vertical = 8.dp)
                    ) {
                        Text("取消")
                    }
                    TextButton(
                        onClick = PayScreenBindingConfirm(viewModel, bindDialogState),
                        modifier = Modifier.weight(1F),
                        contentPadding = PaddingValues(vertical = 8.dp)
                    ) {
                        Text(text = "已安装该应用点此完成支付", fontSize = 12.sp, maxLines = 2)
                    }
                }
            }, text = {
                Text("请确认支付是否已完成")
            })
    }
}
