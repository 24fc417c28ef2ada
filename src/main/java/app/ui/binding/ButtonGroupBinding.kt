package app.ui.binding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/**
 * The views of R.layout.fragment_dialog_share, which ShareDialogFragment looks up itself.
 */
class ButtonGroupBinding(
    val root: ConstraintLayout,
    val button1: MaterialButton,
    val button2: MaterialButton,
    val button3: MaterialButton,
    val textView4: TextView
)
