/*
 * Builds the photo-puzzle screen in Jetpack Compose: the outer PuzzlePage observes the view
 * model's state and switches between a picking phase and an editing phase, and every user action
 * goes back as a PuzzleEvent through the single reduce callback. While picking, the picked uris
 * drive two things: a horizontally scrolling row of layout previews, whose bitmaps are decoded off
 * the main thread, and a paged three-column gallery. Choosing a preview sends the layout type,
 * theme and decoded bitmaps together. While editing, a SquarePuzzleView is created through
 * AndroidView and handed up once it is set up. After that, the seek bar, the controller row and
 * the save action act on that view directly, while state-carried PuzzleViewEvents are applied in
 * the view's update block.
 */
package com.brivania.coolimage.ui.puzzle

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.ImageView
import android.widget.SeekBar
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BorderAll
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Flip
import androidx.compose.material.icons.filled.RotateRight
import androidx.compose.material.icons.filled.RoundedCorner
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.compose.collectAsLazyPagingItems
import com.calvolin.image.picker.ImagePagingSource
import com.brivania.coolimage.LocalFilePicker
import com.brivania.coolimage.ui.process.ProcessDialog
import com.brivania.coolimage.ui.puzzle.layout.slant.NumberSlantLayout
import com.brivania.coolimage.ui.puzzle.layout.straight.NumberStraightLayout
import com.brivania.coolimage.ui.puzzle.layout.straight.StraightLayoutHelper
import com.brivania.coolimage.widget.NormalAppBar
import com.xiaopo.flying.puzzle.PuzzleLayout
import com.xiaopo.flying.puzzle.SquarePuzzleView
import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mu.KotlinLogging
import kotlin.math.absoluteValue

private val logger = KotlinLogging.logger {}

@Composable
fun PuzzlePage(model: PuzzleViewModel = hiltViewModel(), navigateUp: () -> Unit) {
    val uiState by model.uiState.collectAsState()
    Scaffold(
        topBar = {
            NormalAppBar("图片拼接", navigateUp)
        }
    ) {
        // Delegates to the stateless overload, which takes the state and the callback as
        // parameters so it can be driven without a view model.
        PuzzlePage(
            modifier = Modifier
                .fillMaxSize()
                .padding(it),
            uiState = uiState,
            reduce = model::reduce
        )
    }
}

@Composable
fun PuzzlePage(
    modifier: Modifier = Modifier,
    uiState: PuzzleUiState,
    reduce: (PuzzleEvent) -> Unit
) {
    // Only the ImagePicking and Editing states render anything; any other state leaves the area
    // empty.
    when (uiState) {
        is PuzzleUiState.ImagePicking -> {
            PuzzleImagePickerContent(
                modifier = modifier, uiState = uiState, reduce = reduce
            )
        }

        is PuzzleUiState.Editing -> {
            PuzzleEditContent(
                modifier = modifier,
                uiState = uiState,
                reduce = reduce
            )
        }

        else -> {}
    }
}

@Composable
fun PuzzleImagePickerContent(
    modifier: Modifier,
    uiState: PuzzleUiState.ImagePicking,
    reduce: (PuzzleEvent) -> Unit
) {
    Column(modifier = modifier) {
        // The lambda is remembered on reduce, so the child receives the same instance across
        // recompositions while reduce is unchanged, which lets it skip recomposing.
        PuzzleLayoutPicker(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 150.dp),
            uiState = uiState,
            onPuzzlePick = remember(reduce) {
                { type: Int, theme: Int, bitmapList: List<Bitmap> ->
                    reduce(PuzzleEvent.PickPuzzle(type, theme, bitmapList))
                }
            }
        )
        Text(
            text = "Photo Puzzle",
            modifier = Modifier.fillMaxWidth(),
            fontStyle = FontStyle.Italic,
            fontSize = 20.sp,
            textAlign = TextAlign.Center
        )
        val uris = uiState.uris
        // weight(1f) gives the gallery all the height left over after the preview row and the
        // title.
        PuzzleImagePicker(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            uris = uris,
            onPicked = remember(reduce) {
                { uri: Uri -> reduce(PuzzleEvent.PickImage(uri)) }
            }
        )
    }
}

@Composable
fun PuzzleLayoutPicker(
    modifier: Modifier, uiState: PuzzleUiState.ImagePicking, onPuzzlePick: (Int, Int, List<Bitmap>) -> Unit
) {
    val context = LocalContext.current
    // Starts empty, so the previews first draw with no pieces and recompose once loadPuzzleBitmaps
    // fills the state.
    val bitmapsState = remember { mutableStateOf<List<Bitmap>>(emptyList()) }
    val bitmaps = bitmapsState.value
    // Keyed on the uri list, so each change of picks decodes again.
    LaunchedEffect(key1 = uiState.uris) {
        withContext(Dispatchers.IO) {
            // Decode the picked images for the layout previews
            loadPuzzleBitmaps(uiState, context, bitmapsState)
        }
    }
    Row(
        modifier = modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The set of layouts offered depends on how many uris are picked. The click callback
        // closes over this composition's bitmaps, so a pick sends whatever has been decoded so
        // far, which may be an empty list.
        StraightLayoutHelper.getAllThemeLayout(uiState.uris.size).forEach {
            PuzzlePreviewLayout(
                modifier = Modifier
                    .size(150.dp)
                    .padding(horizontal = 4.dp),
                layout = it,
                bitmaps = bitmaps,
                onPuzzlePick = { type: Int, theme: Int -> onPuzzlePick(type, theme, bitmaps) }
            )
        }
    }
}

@Composable
fun PuzzlePreviewLayout(
    modifier: Modifier,
    layout: PuzzleLayout,
    bitmaps: List<Bitmap>,
    onPuzzlePick: (Int, Int) -> Unit
) {
    AndroidView(
        factory = PuzzlePreviewLayoutFactory,
        modifier = modifier.clickable {
            // The theme is read only from the two Number layout classes; any other layout reports
            // theme 0.
            onPuzzlePick(
                // 0 for slant layouts, 1 for straight ones
                if (layout is SlantPuzzleLayout) 0 else 1,
                when (layout) {
                    is NumberSlantLayout -> layout.theme
                    is NumberStraightLayout -> layout.theme
                    else -> 0
                }
            )
        },
        update = {
            it.puzzleLayout = layout
            // Repeat the images when the layout has more areas than images
            if (layout.areaCount > bitmaps.size && bitmaps.isNotEmpty()) {
                // Example: a layout with 4 areas and 3 bitmaps adds indices 0, 1, 2, 0, so every
                // area gets a piece. With an empty list, or with at least as many bitmaps as
                // areas, addPieces takes the list unchanged.
                for (index in 0 until layout.areaCount) {
                    it.addPiece(bitmaps[index % bitmaps.size])
                }
            } else {
                it.addPieces(bitmaps)
            }
        }
    )
}

@Composable
fun PuzzleImagePicker(modifier: Modifier, uris: List<Uri>, onPicked: (Uri) -> Unit) {
    val context = LocalContext.current
    // The Pager is built once per composition of this picker; its factory lambda creates a new
    // ImagePagingSource whenever paging needs a fresh source. The page size and the initial load
    // size are both 20.
    val pager = remember {
        Pager(config = PagingConfig(
            pageSize = 20,
            enablePlaceholders = true,
            initialLoadSize = 20
        ), pagingSourceFactory = { ImagePagingSource(context) })
    }
    val lazyPagingItems = pager.flow.collectAsLazyPagingItems()
    LazyVerticalGrid(
        columns = GridCells.Fixed(3), modifier = modifier
    ) {
        // Each cell builds a PuzzleImagePickerItems from the paging items, the pick callback and
        // the current uris, and renders it for its own index.
        items(lazyPagingItems.itemCount) { index ->
            with(PuzzleImagePickerItems(lazyPagingItems, onPicked, uris)) { Item(index) }
        }
    }
}

@Composable
fun PuzzleEditContent(
    modifier: Modifier,
    uiState: PuzzleUiState.Editing,
    reduce: (PuzzleEvent) -> Unit
) {
    // Tied to this composable, so replacement decodes launched in it are cancelled when the editor
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Stays null until PuzzleImageLayout hands the view over, so every action below goes through
    // ?. and does nothing before then.
    var puzzleView: SquarePuzzleView? by remember {
        mutableStateOf(null)
    }
    var seekBarShow: Boolean by remember {
        mutableStateOf(false)
    }
    // Decides what the seek bar controls: the line size when true, the piece corner radius when
    // false.
    var isBorder: Boolean by remember {
        mutableStateOf(false)
    }
    Column(modifier = modifier) {
        PuzzleImageLayout(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f), uiState = uiState, onView = remember {
                {
                    puzzleView = it
                }
            }, reduce = reduce
        )
        PuzzleSeekBar(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            isShow = seekBarShow,
            onSeekChange = {
                if (isBorder) {
                    // The same Int seek value is passed to setLineSize as is, or converted to a
                    // Float for the corner radius.
                    puzzleView?.setLineSize(it)
                } else {
                    puzzleView?.setPieceRadian(it.toFloat())
                }
            }
        )
        // Decoding runs on IO. A null result from decodeFile, which happens when the file cannot
        // be decoded, ends the job silently. The replace call switches back to Main because it
        // touches the view. The trailing Unit makes the lambda return Unit instead of the Job, to
        // match the (String) -> Unit parameter.
        val onReplace = { path: String ->
            coroutineScope.launch(Dispatchers.IO) {
                val bitmap = BitmapFactory.decodeFile(path) ?: return@launch
                withContext(Dispatchers.Main) {
                    puzzleView?.replace(bitmap, path)
                }
            }
            Unit
        }
        // Trace of the bar toggles, starting hidden: Border shows it and sets border mode. Border
        // again hides it. Corner while it is shown in border mode keeps it shown and switches to
        // radius mode. Corner again hides it. Save does nothing until the view exists.
        PuzzleController(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(state = rememberScrollState())
                .navigationBarsPadding(),
            onReplace = onReplace,
            onRotate = {
                puzzleView?.rotate(90f)
            },
            onHorizontal = {
                puzzleView?.flipHorizontally()
            },
            onVertically = {
                puzzleView?.flipVertically()
            },
            onBorder = {
                // Toggle the seek bar when tapping the same mode twice
                seekBarShow = !isBorder || !seekBarShow
                isBorder = true
            },
            onCorner = {
                seekBarShow = isBorder || !seekBarShow
                isBorder = false
            },
            onSave = remember(reduce) {
                {
                    // The live view itself travels in the event, so the saving side reads the
                    // current arrangement straight from it.
                    puzzleView?.let {
                        reduce(PuzzleEvent.Save(it))
                    }
                }
            }
        )
    }
    // Drawn outside the Column, so the dialog overlays the editor; it reflects processState and
    // reports dismissal through reduce.
    ProcessDialog(
        uiState.processState,
        remember(reduce) {
            {
                reduce(PuzzleEvent.ProcessDismiss)
            }
        })
}

@Composable
fun PuzzleImageLayout(
    modifier: Modifier, uiState: PuzzleUiState.Editing, onView: (SquarePuzzleView) -> Unit, reduce: (PuzzleEvent) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    Box(contentAlignment = Alignment.Center, modifier = modifier) {
        // The factory runs once for this AndroidView. Setup is deferred with post so it runs after
        // the view is attached rather than during creation. The layout and pieces come from the
        // uiState captured when the view was created; later changes to bitmapList do not rebuild
        // them.
        AndroidView(factory = {
            SquarePuzzleView(it).apply {
                post {
                    val bitmaps = uiState.bitmapList
                    // Chooses the layout from the type, the image count and the theme, the same
                    // values PuzzlePreviewLayout sent when a preview was picked.
                    puzzleLayout = StraightLayoutHelper.getPuzzleLayout(uiState.type, uiState.bitmapList.size, uiState.themeId)
                    addPieces(bitmaps)
                    setTouchEnable(true)
                    setNeedDrawLine(true)
                    setNeedDrawOuterLine(true)
                    lineSize = 4
                    lineColor = Color.Black.toArgb()
                    selectedLineColor = Color.Black.toArgb()
                    handleBarColor = Color.Black.toArgb()
                    setAnimateDuration(300)
                    setPiecePadding(10f)

                    // Only from this point does PuzzleEditContent hold a non-null view.
                    onView(this)
                }
            }
        }, modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .background(Color.White),
            update = {
                when (val event = uiState.event) {
                    // The update block runs again on recomposition with the current uiState and
                    // applies whatever event it carries; None leaves the view untouched.
                    PuzzleViewEvent.None -> {

                    }

                    is PuzzleViewEvent.Replace -> {
                        // Decode on IO, replace on Main.
                        coroutineScope.launch(Dispatchers.IO) { PuzzleImageLayoutEvent(event, it)() }
                    }

                    is PuzzleViewEvent.Rotate -> {
                        it.rotate(event.degrees)
                    }

                    is PuzzleViewEvent.ChangeCorner -> {
                        // absoluteValue keeps the radius non-negative; for example, a corner of
                        // -12 becomes 12f.
                        it.setPieceRadian(event.corner.absoluteValue.toFloat())
                    }

                    is PuzzleViewEvent.ChangeDirection -> {
                        if (event.isHorizontally) {
                            it.flipHorizontally()
                        } else {
                            it.flipVertically()
                        }
                    }

                    is PuzzleViewEvent.ChangeBorder -> {
                        // The border value is used directly as the line width.
                        it.lineSize = event.border
                    }

                    else -> {}
                }
            })
    }
}

@Composable
fun PuzzleSeekBar(modifier: Modifier = Modifier, isShow: Boolean, onSeekChange: (Int) -> Unit) {
    // The caller gives this Box a fixed 50dp height, so the slot keeps its space while the bar
    // slides in or out and the controls below do not move.
    Box(contentAlignment = Alignment.TopStart, modifier = modifier) {
        AnimatedVisibility(isShow,
            enter = slideIn(initialOffset = PuzzleSeekBarEnterOffset),
            exit = slideOut(targetOffset = PuzzleSeekBarExitOffset)) {
            // Keyed on onSeekChange so the listener always calls the current callback.
            val update = remember(onSeekChange) { PuzzleSeekBarBinder(onSeekChange) }
            AndroidView(factory = PuzzleDegreeSeekBarFactory, update = update)
        }
    }
}

@Composable
fun PuzzleController(
    modifier: Modifier,
    onReplace: (String) -> Unit,
    onRotate: () -> Unit,
    onHorizontal: () -> Unit,
    onVertically: () -> Unit,
    onBorder: () -> Unit,
    onCorner: () -> Unit,
    onSave: () -> Unit
) {
    val picker = LocalFilePicker.current
    Row(modifier = modifier) {
        ControllerItem(
            imageVector = Icons.Filled.ContentCopy,
            text = "替换",
            onClick = {
                picker.pickFile("image/*", PuzzleControllerOnReplace(onReplace))
            }
        )
        ControllerItem(
            imageVector = Icons.Filled.RotateRight,
            text = "旋转",
            onClick = onRotate
        )
        ControllerItem(
            imageVector = Icons.Filled.Flip,
            text = "镜像",
            onClick = onHorizontal
        )
        // This reuses the Flip icon, turned 90 degrees, to mark the vertical flip.
        ControllerItem(
            degrees = 90f,
            imageVector = Icons.Filled.Flip,
            text = "翻转",
            onClick = onVertically
        )
        ControllerItem(
            imageVector = Icons.Filled.BorderAll,
            text = "边框",
            onClick = onBorder
        )
        ControllerItem(
            imageVector = Icons.Filled.RoundedCorner,
            text = "圆角",
            onClick = onCorner
        )
        ControllerItem(
            imageVector = Icons.Filled.Save,
            text = "保存",
            onClick = onSave
        )
    }
}

@Composable
fun ControllerItem(
    modifier: Modifier = Modifier, degrees: Float = 0f, imageVector: ImageVector, text: String, onClick: () -> Unit
) {
    // clip comes before clickable so the click ripple stays inside the rounded corners.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The two paddings together give 16dp on every side of the icon.
        Icon(
            imageVector = imageVector,
            contentDescription = "Icon",
            modifier = Modifier
                .rotate(degrees)
                .padding(horizontal = 0.dp, vertical = 16.dp)
                .padding(horizontal = 16.dp, vertical = 0.dp)
        )
        // Only a bottom padding is added, because the icon's own padding already separates the
        // label from the icon.
        Text(text = text, modifier = Modifier.padding(bottom = 16.dp), fontSize = 14.sp)
    }
}
