/*
 * Holds the home screen's state: on construction it reads every frame from the repository, keeps
 * those whose id is in a fixed set, and stores them in the private _uiState. The screen reads only
 * uiState, which is shared eagerly in viewModelScope.
 */
package com.brivania.coolimage.ui.home

import androidx.lifecycle.viewModelScope
import com.brivania.coolimage.base.BaseViewModel
import com.brivania.coolimage.repository.FrameRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import mu.KLogger
import mu.KotlinLogging

class HomeViewModel @Inject constructor(
    // 这里的 Repository 作为数据来源
    private val frameRepository: FrameRepository
) : BaseViewModel() {

    override val logger: KLogger
        get() = KotlinLogging.logger {}

    /**
     * Starts with no frames. uiState is built next, before init runs, so its initial value is this
     * empty state and the filtered list arrives afterwards as an update.
     */
    private val _uiState = MutableStateFlow(HomeUiState(emptyList()))

    /**
     * 不要直接暴露 Mutable 类型的 MutableStateFlow，防止内部值改变
     * 这个只读版本的 uiState 类型是 StateFlow<HomeUiState>
     * stateIn 将普通 Flow 转换成热流（热流类型是 StateFlow<HomeUiState>)
     * ------建议使用这种方式将 Flow 变成热流-----
     */
    val uiState: StateFlow<HomeUiState> = _uiState.stateIn(
        scope = viewModelScope, // 协程作用域
        started = SharingStarted.Eagerly, // 共享此流的协程的开始和停止策略
        initialValue = _uiState.value // 初始值
    )

    /**
     * Runs once, synchronously, at construction. The kept frames follow the repository's order,
     * not the order of the id list, and listed ids that the repository lacks are simply skipped.
     */
    init {
        // 仅保留指定 id 的相框
        _uiState.update { state ->
            state.copy(hotFrames = frameRepository.getAllFrames().filter { listOf(12, 13, 14, 15, 9, 6, 16, 17, 18).contains(it.id) })
        }
    }
}
