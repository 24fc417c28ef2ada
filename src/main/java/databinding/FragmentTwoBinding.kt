package databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The views of R.layout.fragment_two, which Fragment_two looks up itself.
 */
class FragmentTwoBinding(
    val root: CoordinatorLayout,
    val appbar: AppBarLayout,
    val constraintLayout: ConstraintLayout,
    val imageview: AppCompatImageView,
    val imageview2: AppCompatImageView,
    val smartRefreshLayout: SmartRefreshLayout
)
