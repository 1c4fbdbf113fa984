package com.brivania.coolimage.backend.ui

import android.content.Context
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonKt
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LockKt
import androidx.compose.material.icons.filled.PhoneKt
import androidx.compose.material.icons.filled.VerifiedUserKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.brivania.coolimage.backend.UserViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

@Suppress("UNCHECKED_CAST")
class `ForgetScreenKt$ForgetScreen$3$invoke$$inlined$ConstraintLayout$2`(
    private val scope: ConstraintLayoutScope,
    private val changedFlags: Int,
    private val onHelpersChanged: Function0<Unit>,
    private val mobileDelegate: MutableState<String>,
    private val passwordDelegate: MutableState<String>,
    private val codeDelegate: MutableState<String>,
    private val codeTimesDelegate: State<Int>,
    private val context: Context,
    private val viewModel: UserViewModel
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The lambda skips only when the composer allows skipping and the low change bits equal 2,
        // meaning nothing passed in has changed.
        if (((changed and 0xb) xor 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The helpers hash is read before reset() so it can be compared once the content has
            // run. If constraints or helpers changed during this pass, onHelpersChanged lets the
            // layout measure again.
            val helpersHashCode = scope.getHelpersHashCode()
            // reset() must come before createRefs(). Otherwise references from the previous pass
            // would not be handed out again in the same order.
            scope.reset()
            val layoutScope = scope
            // Compose change flags: skip the content when nothing it reads has changed
            val flags = ((changedFlags shr 3) and 0x70) or 8
            // Bit 8 is always set in flags and falls inside both masks. So the composer.changed
            // branch is never taken and dirty equals flags. The check below then never equals 18,
            // because dirty and 0x5b always keeps the 8. The constraint content therefore always
            // recomposes when this lambda runs. For example, changedFlags 0x380 shifts to 0x70,
            // and adding 8 gives 0x78.
            val dirty = if ((flags and 0xe) == 0) flags or (if (composer.changed(layoutScope)) 4 else 2) else flags
            if ((dirty and 0x5b) == 18 && composer.getSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // The order of the destructured references is fixed: icon, then text (the column),
                // then button. Both remembered constraint blocks are keyed on the text reference.
                val references = layoutScope.createRefs()
                val icon: ConstrainedLayoutReference = references.component1()
                val text: ConstrainedLayoutReference = references.component2()
                val button: ConstrainedLayoutReference = references.component3()
                // The icon is fixed at 60dp by 60dp, and its position comes only from the
                // remembered constraints.
                val iconSize = SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(60f))
                composer.startReplaceableGroup(1157296644)
                ComposerKt.sourceInformation(composer, "C(remember)P(1):Composables.kt#9igjgp")
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1157296644, 0, -1,
                        "androidx.compose.runtime.remember (Composables.kt:31)")
                }
                val textChanged = composer.changed(text)
                var iconConstraints = composer.rememberedValue()
                // The icon constraints are built again only on first composition or when the text
                // reference changes. Other recompositions reuse the remembered block.
                if (textChanged || iconConstraints === Composer.Companion_2.getEmpty()) {
                    iconConstraints = `ForgetScreenKt$ForgetScreen$3$1$1$1`(text)
                    composer.updateRememberedValue(iconConstraints)
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                composer.endReplaceableGroup()
                val iconModifier = layoutScope.constrainAs(iconSize, icon,
                    iconConstraints as Function1<ConstrainScope, Unit>)
                ImageKt.Image(PainterResources_androidKt.painterResource(com.brivania.coolimage.R.drawable.ic_launcher,
                    composer, 0), "icon", iconModifier, null, null, 0.0f, null, composer, 56, 120)
                val columnModifier = layoutScope.constrainAs(SizeKt.`fillMaxWidth$default`(Modifier.Companion_2,
                    0.0f, 1, null), text,
                    `ForgetScreenKt$ForgetScreen$3$1$2`.INSTANCE as Function1<ConstrainScope, Unit>)
                composer.startReplaceableGroup(-483455358)
                ComposerKt.sourceInformation(composer, "C(Column)P(2,3,1)77@3913L61,78@3979L133:Column.kt#2w3rfo")
                val verticalArrangement: Arrangement.Vertical = Arrangement.INSTANCE.getTop()
                val horizontalAlignment: Alignment.Horizontal = Alignment.Companion_2.getStart()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-483455358, 0, -1,
                        "androidx.compose.foundation.layout.Column (Column.kt:71)")
                }
                val columnPolicy: MeasurePolicy = ColumnKt.columnMeasurePolicy(verticalArrangement,
                    horizontalAlignment, composer, 0)
                composer.startReplaceableGroup(-1323940314)
                ComposerKt.sourceInformation(composer,
                    "C(Layout)P(!1,2)74@2915L7,75@2970L7,76@3029L7,77@3041L460:Layout.kt#80mrfh")
                val localDensity: CompositionLocal<Density> = CompositionLocalsKt.getLocalDensity()
                ComposerKt.sourceInformationMarkerStart(composer, 2023513938, "C:CompositionLocal.kt#9igjgp")
                val density: Density = composer.consume(localDensity)
                ComposerKt.sourceInformationMarkerEnd(composer)
                val localLayoutDirection: CompositionLocal<LayoutDirection> = CompositionLocalsKt.getLocalLayoutDirection()
                ComposerKt.sourceInformationMarkerStart(composer, 2023513938, "C:CompositionLocal.kt#9igjgp")
                val layoutDirection: LayoutDirection = composer.consume(localLayoutDirection)
                ComposerKt.sourceInformationMarkerEnd(composer)
                val localViewConfiguration: CompositionLocal<ViewConfiguration> = CompositionLocalsKt.getLocalViewConfiguration()
                ComposerKt.sourceInformationMarkerStart(composer, 2023513938, "C:CompositionLocal.kt#9igjgp")
                val viewConfiguration: ViewConfiguration = composer.consume(localViewConfiguration)
                ComposerKt.sourceInformationMarkerEnd(composer)
                val columnConstructor: Function0<ComposeUiNode> = ComposeUiNode.Companion_2.getConstructor()
                val columnMaterializer: Function3<SkippableUpdater<ComposeUiNode>, Composer, Int, Unit> =
                    LayoutKt.materializerOf(columnModifier)
                // Node creation needs the expected applier. invalidApplier stops composition when
                // a different one is installed.
                if (composer.getApplier() !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                // A new layout node is created only while inserting. On later passes the existing
                // node is reused in place.
                if (composer.getInserting()) {
                    composer.createNode(columnConstructor)
                } else {
                    composer.useNode()
                }
                // Reusing stays disabled while the measure policy, density, layout direction and
                // view configuration are written to the node. It is enabled again before the
                // modifier is materialized.
                composer.disableReusing()
                val columnUpdater = Updater.constructor_impl(composer)
                Updater.set_impl_2(columnUpdater, columnPolicy, ComposeUiNode.Companion_2.getSetMeasurePolicy())
                Updater.set_impl_2(columnUpdater, density, ComposeUiNode.Companion_2.getSetDensity())
                Updater.set_impl_2(columnUpdater, layoutDirection, ComposeUiNode.Companion_2.getSetLayoutDirection())
                Updater.set_impl_2(columnUpdater, viewConfiguration, ComposeUiNode.Companion_2.getSetViewConfiguration())
                composer.enableReusing()
                columnMaterializer.invoke(SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)),
                    composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-1163856341)
                ComposerKt.sourceInformation(composer, "C79@4027L9:Column.kt#2w3rfo")
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1163856341, 0, -1,
                        "androidx.compose.foundation.layout.Column.<anonymous> (Column.kt:79)")
                }
                val columnScope: ColumnScope = ColumnScopeInstance.INSTANCE
                val mobileWidth = SizeKt.`fillMaxWidth$default`(Modifier.Companion_2, 0.0f, 1, null)
                val horizontalPadding = 32f
                // The mask 2 keeps the vertical padding at its default. Only horizontal padding of
                // 32dp is applied on each side.
                val mobileModifier = PaddingKt.`padding_VpY3zN4$default`(mobileWidth,
                    Dp.constructor_impl(horizontalPadding), 0.0f, 2, null)
                val mobile = ForgetScreenKt.`_access$ForgetScreen$lambda_1`(mobileDelegate)
                composer.startReplaceableGroup(1157296644)
                ComposerKt.sourceInformation(composer, "C(remember)P(1):Composables.kt#9igjgp")
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1157296644, 6, -1,
                        "androidx.compose.runtime.remember (Composables.kt:31)")
                }
                val mobileChanged = composer.changed(mobileDelegate)
                var onMobileChange = composer.rememberedValue()
                if (mobileChanged || onMobileChange === Composer.Companion_2.getEmpty()) {
                    onMobileChange = `ForgetScreenKt$ForgetScreen$3$1$3$1$1`(mobileDelegate)
                    composer.updateRememberedValue(onMobileChange)
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                composer.endReplaceableGroup()
                // The phone field is the first child of the Column. Children are laid out top to
                // bottom from the start edge, following the arrangement and alignment above.
                LoginScreenKt.UserTextField_C8P7m18(mobileModifier, mobile, onMobileChange as Function1<String, Unit>,
                    PhoneKt.getPhone(Icons.Filled.INSTANCE), "\u624b\u673a\u53f7",
                    KeyboardType.Companion.getPhone_PjHm6EE(), null, composer, 24582, 64)
                val codeRowPadding = PaddingKt.`padding_VpY3zN4$default`(SizeKt.`fillMaxWidth$default`(Modifier.Companion_2,
                    0.0f, 1, null), Dp.constructor_impl(horizontalPadding), 0.0f, 2, null)
                val topPadding = 16f
                // The mask 13 (1 + 4 + 8) leaves start, end and bottom at their defaults. Only the
                // top gets 16dp. Together with the 32dp horizontal padding above, the code row is
                // inset 32dp on each side and placed 16dp below the phone field.
                val codeRowModifier = PaddingKt.`padding_qDBjuR0$default`(codeRowPadding, 0.0f,
                    Dp.constructor_impl(topPadding), 0.0f, 0.0f, 13, null)
                composer.startReplaceableGroup(733328855)
                ComposerKt.sourceInformation(composer, "C(Box)P(2,1,3)70@3267L67,71@3339L130:Box.kt#2w3rfo")
                val contentAlignment: Alignment = Alignment.Companion_2.getTopStart()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(733328855, 6, -1, "androidx.compose.foundation.layout.Box (Box.kt:64)")
                }
                val boxPolicy: MeasurePolicy = BoxKt.rememberBoxMeasurePolicy(contentAlignment, false, composer, 0)
                composer.startReplaceableGroup(-1323940314)
                ComposerKt.sourceInformation(composer,
                    "C(Layout)P(!1,2)74@2915L7,75@2970L7,76@3029L7,77@3041L460:Layout.kt#80mrfh")
                val boxLocalDensity: CompositionLocal<Density> = CompositionLocalsKt.getLocalDensity()
                ComposerKt.sourceInformationMarkerStart(composer, 2023513938, "C:CompositionLocal.kt#9igjgp")
                val boxDensity: Density = composer.consume(boxLocalDensity)
                ComposerKt.sourceInformationMarkerEnd(composer)
                val boxLocalLayoutDirection: CompositionLocal<LayoutDirection> = CompositionLocalsKt.getLocalLayoutDirection()
                ComposerKt.sourceInformationMarkerStart(composer, 2023513938, "C:CompositionLocal.kt#9igjgp")
                val boxLayoutDirection: LayoutDirection = composer.consume(boxLocalLayoutDirection)
                ComposerKt.sourceInformationMarkerEnd(composer)
                val boxLocalViewConfiguration: CompositionLocal<ViewConfiguration> = CompositionLocalsKt.getLocalViewConfiguration()
                ComposerKt.sourceInformationMarkerStart(composer, 2023513938, "C:CompositionLocal.kt#9igjgp")
                val boxViewConfiguration: ViewConfiguration = composer.consume(boxLocalViewConfiguration)
                ComposerKt.sourceInformationMarkerEnd(composer)
                val boxConstructor: Function0<ComposeUiNode> = ComposeUiNode.Companion_2.getConstructor()
                val boxMaterializer: Function3<SkippableUpdater<ComposeUiNode>, Composer, Int, Unit> =
                    LayoutKt.materializerOf(codeRowModifier)
                if (composer.getApplier() !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.getInserting()) {
                    composer.createNode(boxConstructor)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                val boxUpdater = Updater.constructor_impl(composer)
                Updater.set_impl_2(boxUpdater, boxPolicy, ComposeUiNode.Companion_2.getSetMeasurePolicy())
                Updater.set_impl_2(boxUpdater, boxDensity, ComposeUiNode.Companion_2.getSetDensity())
                Updater.set_impl_2(boxUpdater, boxLayoutDirection, ComposeUiNode.Companion_2.getSetLayoutDirection())
                Updater.set_impl_2(boxUpdater, boxViewConfiguration, ComposeUiNode.Companion_2.getSetViewConfiguration())
                composer.enableReusing()
                boxMaterializer.invoke(SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)),
                    composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-2137368960)
                ComposerKt.sourceInformation(composer, "C72@3384L9:Box.kt#2w3rfo")
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-2137368960, 0, -1,
                        "androidx.compose.foundation.layout.Box.<anonymous> (Box.kt:72)")
                }
                val boxScope: BoxScope = BoxScopeInstance.INSTANCE
                // The code field and the send button share one Box. The field fills the width and
                // is drawn first, so the button drawn after it lies on top.
                val codeModifier = SizeKt.`fillMaxWidth$default`(Modifier.Companion_2, 0.0f, 1, null)
                val code = ForgetScreenKt.`_access$ForgetScreen$lambda_4`(codeDelegate)
                composer.startReplaceableGroup(1157296644)
                ComposerKt.sourceInformation(composer, "C(remember)P(1):Composables.kt#9igjgp")
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1157296644, 6, -1,
                        "androidx.compose.runtime.remember (Composables.kt:31)")
                }
                val codeChanged = composer.changed(codeDelegate)
                var onCodeChange = composer.rememberedValue()
                if (codeChanged || onCodeChange === Composer.Companion_2.getEmpty()) {
                    onCodeChange = `ForgetScreenKt$ForgetScreen$3$1$3$2$1$1`(codeDelegate)
                    composer.updateRememberedValue(onCodeChange)
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                composer.endReplaceableGroup()
                LoginScreenKt.UserTextField_C8P7m18(codeModifier, code, onCodeChange as Function1<String, Unit>,
                    VerifiedUserKt.getVerifiedUser(Icons.Filled.INSTANCE), "\u9a8c\u8bc1\u7801",
                    KeyboardType.Companion.getNumber_PjHm6EE(), null, composer, 24582, 64)
                val sendAlignment = boxScope.align(Modifier.Companion_2, Alignment.Companion_2.getCenterEnd())
                val sendPadding = 4f
                // The mask 9 (1 + 8) leaves start and bottom at their defaults. The send button
                // gets 4dp at the top and 4dp at the end. It is aligned centre-end inside the Box,
                // so it sits over the right edge of the code field.
                val sendModifier = PaddingKt.`padding_qDBjuR0$default`(sendAlignment, 0.0f,
                    Dp.constructor_impl(sendPadding), Dp.constructor_impl(sendPadding), 0.0f, 9, null)
                // The send button is only enabled while no countdown is running
                val canSendCode = ForgetScreenKt.`_access$ForgetScreen$lambda_9`(codeTimesDelegate) == 0
                // The click handler is a new instance on every recomposition. It reads the phone
                // number through mobileDelegate when clicked, not the value captured here.
                ButtonKt.TextButton(`ForgetScreenKt$ForgetScreen$3$1$3$2$2`(context, viewModel, mobileDelegate),
                    sendModifier, canSendCode, null, null, null, null, null, null,
                    ComposableLambdaKt.composableLambda(composer, -1766010435, true,
                        `ForgetScreenKt$ForgetScreen$3$1$3$2$3`(codeTimesDelegate))
                        as Function3<RowScope, Composer, Int, Unit>, composer, 805306368, 504)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                // These closes must mirror the opens in reverse order: the Box content group, the
                // 2058660585 group, the node, the Layout group, and finally the Box group. A
                // mismatch leaves the composer's groups unbalanced.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                composer.endReplaceableGroup()
                // The password field uses the same inset as the code row: 32dp on each side and
                // 16dp on top.
                val passwordModifier = PaddingKt.`padding_qDBjuR0$default`(PaddingKt.`padding_VpY3zN4$default`(
                    SizeKt.`fillMaxWidth$default`(Modifier.Companion_2, 0.0f, 1, null),
                    Dp.constructor_impl(horizontalPadding), 0.0f, 2, null), 0.0f, Dp.constructor_impl(topPadding), 0.0f,
                    0.0f, 13, null)
                val password = ForgetScreenKt.`_access$ForgetScreen$lambda_7`(passwordDelegate)
                composer.startReplaceableGroup(1157296644)
                ComposerKt.sourceInformation(composer, "C(remember)P(1):Composables.kt#9igjgp")
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1157296644, 6, -1,
                        "androidx.compose.runtime.remember (Composables.kt:31)")
                }
                val passwordChanged = composer.changed(passwordDelegate)
                var onPasswordChange = composer.rememberedValue()
                if (passwordChanged || onPasswordChange === Composer.Companion_2.getEmpty()) {
                    onPasswordChange = `ForgetScreenKt$ForgetScreen$3$1$3$3$1`(passwordDelegate)
                    composer.updateRememberedValue(onPasswordChange)
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                composer.endReplaceableGroup()
                LoginScreenKt.UserTextField_C8P7m18(passwordModifier, password,
                    onPasswordChange as Function1<String, Unit>,
                    LockKt.getLock(Icons.Filled.INSTANCE), "\u65b0\u5bc6\u7801",
                    KeyboardType.Companion.getText_PjHm6EE(), null, composer, 24582, 64)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                // This sequence closes the Column in the same reverse order that the Box used.
                // After it, composition is back at the ConstraintLayout level.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                composer.endReplaceableGroup()
                // The submit button sits outside the Column and is placed only through its own
                // constraints. Padding inside the Column does not affect it.
                val buttonPadding = PaddingKt.`padding_VpY3zN4$default`(SizeKt.`fillMaxWidth$default`(Modifier.Companion_2,
                    0.0f, 1, null), Dp.constructor_impl(32f), 0.0f, 2, null)
                composer.startReplaceableGroup(1157296644)
                ComposerKt.sourceInformation(composer, "C(remember)P(1):Composables.kt#9igjgp")
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1157296644, 0, -1,
                        "androidx.compose.runtime.remember (Composables.kt:31)")
                }
                val textRefChanged = composer.changed(text)
                var buttonConstraints = composer.rememberedValue()
                // This is keyed on the text reference in the same way as the icon constraints,
                // because the block positions the button relative to it.
                if (textRefChanged || buttonConstraints === Composer.Companion_2.getEmpty()) {
                    buttonConstraints = `ForgetScreenKt$ForgetScreen$3$1$4$1`(text)
                    composer.updateRememberedValue(buttonConstraints)
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                composer.endReplaceableGroup()
                val buttonModifier = layoutScope.constrainAs(buttonPadding, button,
                    buttonConstraints as Function1<ConstrainScope, Unit>)
                val cornerSize = 16f
                // The first argument is defaulted by the mask 1, so horizontal content padding
                // stays at the default. The 16dp is used only as vertical padding.
                val contentPadding: PaddingValues = PaddingKt.`PaddingValues_YgX7TsA$default`(0.0f,
                    Dp.constructor_impl(cornerSize), 1, null)
                // The same 16dp value serves as both the corner radius and the vertical content
                // padding. Changing cornerSize changes both.
                val shape: RoundedCornerShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(
                    Dp.constructor_impl(cornerSize))
                // The mask 13 leaves the background, disabled background and disabled content
                // colours at their defaults. Only the content colour is set to white.
                val colors: ButtonColors = ButtonDefaults.INSTANCE.buttonColors_ro_MJ88(0L,
                    Color.Companion.getWhite_0d7_KjU(), 0L, 0L, composer, 32816, 13)
                // The submit handler receives all three field states and reads their values when
                // clicked.
                ButtonKt.Button(`ForgetScreenKt$ForgetScreen$3$1$5`(context, viewModel,
                    mobileDelegate, codeDelegate, passwordDelegate), buttonModifier,
                    false, null, null, shape, null, colors, contentPadding,
                    `ComposableSingletons$ForgetScreenKt`.INSTANCE.`getLambda_2$app_vivoRelease`(), composer, 905969664,
                    92)
            }
            // This must run after all constrainAs calls, because they are what change the helpers
            // hash.
            if (scope.getHelpersHashCode() != helpersHashCode) {
                onHelpersChanged.invoke()
            }
        }
    }
}
