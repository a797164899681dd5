package hu.selronia.tibowa.ui.watch_face

import app.ads.AdFragment
import app.binding.CardListBinding
import app.chooser.ContactsHolder
import app.di.ServiceLocator
import worker.KClassHelper
import app.widget.ClickableMovementMethod as LinkClickMovement
import hu.selronia.tibowa.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.card.MaterialCardView

/**
 * A <code>Fragment</code> subclass that shows the link to the web page of the current
 * watch face and, when there is one, the description of its extra tools.
 */
class WatchFaceInfoFragment : AdFragment() {
    @JvmField var binding: CardListBinding? = null
    override val isNativeAdEnabled: Boolean get() = true
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Creates the view model scoped to the parent fragment.
        ViewModelProvider(requireParentFragment())[WatchFaceViewModel2::class.java]

        // Data binding
        binding = CardListBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner

            viewModel = ServiceLocator.getAppComponent().settingsViewModel

        }
        // Disable the layout animations of the card.
        binding!!.root.findViewById<MaterialCardView>(R.id.card_first)
            ?.apply { layoutTransition = null }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState, false, false)
        val settings = ServiceLocator.getAppComponent().settingsViewModel
        // When the settings view model is missing the top card stays hidden, and so does the
        // bottom one.
        if (settings != null) {
            binding!!.cardFirst.visibility = View.VISIBLE
            // The site address fills both the href and the link text; the face id becomes the page
            // anchor, so "abc" links to its section under /page/watch-faces.
            binding!!.cardHeadFirst.text = KClassHelper.toSpanned(
                String.format(
                    "<a href='%1\$s/page/watch-faces#%2\$s'>%1\$s</a>",
                    "https://watch-app.example", settings.getId()
                )
            )
            // One movement instance is created lazily and shared by both labels.
            if (LinkClickMovement.instance == null) {
                LinkClickMovement.instance = LinkClickMovement()
            }
            binding!!.cardHeadFirst.movementMethod = LinkClickMovement.instance
        }

        // The tool description is looked up by name; an id of 0 means no such string exists, and
        // the bottom card then stays hidden.
        val toolId = if (settings == null) 0 else resources.getIdentifier(
            "watch_face_more_tool_" + settings.getId(),
            "string", requireContext().packageName
        )
        if (toolId != 0) {
            binding!!.cardSecond.visibility = View.VISIBLE
            binding!!.cardSecondText.text = KClassHelper.toSpanned(resources.getString(toolId))
            if (LinkClickMovement.instance == null) {
                LinkClickMovement.instance = LinkClickMovement()
            }
            binding!!.cardSecondText.movementMethod = LinkClickMovement.instance
        }
        binding!!.cardSecondClose.setOnClickListener(ContactsHolder(this, 11))
    }

    override val isBannerAdEnabled: Boolean get() {
        return false
    }

    override val isInterstitialEnabled: Boolean get() {
        return false
    }

}
