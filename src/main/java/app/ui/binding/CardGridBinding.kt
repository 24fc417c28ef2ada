/*
 * Holds the views of the card_grid layout, each looked up once by id when the binding is built;
 * the constructor is private, so inflate is the only way to get one.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selralia.xk.R

/**
 * The views of R.layout.card_grid, the my page.
 */
class CardGridBinding private constructor(val root: View) {
    val appBar: View = root.requireViewById(R.id.appBar)
    val avatarImage: ImageView = root.requireViewById(R.id.avatarImage)
    val qqInfoTextView: TextView = root.requireViewById(R.id.qqInfoTextView)
    val oneTextView: TextView = root.requireViewById(R.id.oneTextView)
    val couponCard: View = root.requireViewById(R.id.couponCard)
    val websiteCard: View = root.requireViewById(R.id.websiteCard)
    val groupCard: View = root.requireViewById(R.id.groupCard)
    val qqCard: View = root.requireViewById(R.id.qqCard)
    val feedbackCard: View = root.requireViewById(R.id.feedbackCard)
    val teamCard: View = root.requireViewById(R.id.teamCard)
    val shareButton: View = root.requireViewById(R.id.shareButton)
    val backButton: View = root.requireViewById(R.id.backButton)

    companion object {
        // Inflates with no parent and attachToRoot false, so the caller must put root into a
        // hierarchy itself; every field is resolved during construction, and requireViewById
        // throws at once if the layout lacks any of these ids.
        fun inflate(inflater: LayoutInflater) = CardGridBinding(inflater.inflate(R.layout.card_grid, null, false))
    }
}
