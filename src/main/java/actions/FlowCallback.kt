package actions

import logging.Logger2

/** Told when a gated button's feature gate does not pass (kind 18: PdfCreateActivityV2's generate). */
class FlowCallback(private val kind: Int) : () -> Unit {
    override fun invoke() = Logger2.log("feature gate refused ($kind)")
}
