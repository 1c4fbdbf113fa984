/*
 * Exposes the backend repository to the pay screens: the cached product list, a VIP check, and a
 * bind state that moves from Normal to Binding and then to Success or Fail.
 */
package com.brivania.coolimage.backend

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivania.coolimage.backend.repository.BackendRepository
import com.brivania.coolimage.backend.ui.BindState
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class BackendViewModel @Inject constructor(private val repository: BackendRepository) : ViewModel() {
    private val _vipBindState = MutableStateFlow<BindState>(BindState.Normal)
    val vipBindState: StateFlow<BindState> = _vipBindState

    val productsState = repository.products

    init {
        // Until this refresh finishes, canRun answers false, because the repository's flag starts
        // false.
        viewModelScope.launch { repository.refreshVip() }
    }

    /** Only a VIP may run the gated actions. */
    fun canRun(): Boolean = repository.vip

    fun obtainProducts() {
        viewModelScope.launch { repository.obtainProducts() }
    }

    fun buyProduct(channel: Int, productId: Int, activity: Activity) {
        // The paid result from the repository is not used here; the bind state returns to Normal,
        // and only bindVipState moves it on.
        _vipBindState.value = BindState.Normal
        viewModelScope.launch { repository.buyProduct(channel, productId, activity) }
    }

    fun bindVipState() {
        _vipBindState.value = BindState.Binding
        viewModelScope.launch {
            _vipBindState.value = if (repository.bindVip()) BindState.Success else BindState.Fail
        }
    }
}
