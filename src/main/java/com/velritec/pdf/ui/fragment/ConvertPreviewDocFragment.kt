/*
 * Shows the first of the given files inside a DocViewer. The file's Uri is passed as a string
 * argument, parsed back in onCreate, and loading starts in onViewCreated only when it exists. A
 * coroutine tied to the view adds the viewer, asks AppMgr for an editor URL and either loads that
 * URL or shows a system error tip. The OfficeEditorMgr copy flag is set from the VIP status before
 * loading starts.
 */
package com.velritec.pdf.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.velritec.pdf.databinding.FragmentConvertPreviewDocBinding
import com.velritec.pdf.mgr.AppMgr
import com.velritec.pdf.mgr.MainMgr
import com.priratra.globallibs.business.OfficeEditorMgr
import com.priratra.globallibs.doceditor.DocViewer
import com.priratra.globallibs.file.FileInfo
import com.priratra.globallibs.ui.dialog.Tips
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConvertPreviewDocFragment : Fragment() {
    private var _binding: FragmentConvertPreviewDocBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span fails on the
     * non-null assertion.
     */
    private val binding get() = _binding!!

    private var uri: Uri? = null
    companion object {
        @JvmStatic
        fun newInstance(fileInfos: List<FileInfo>): ConvertPreviewDocFragment {
            val fragment = ConvertPreviewDocFragment()
            // With an empty list no arguments are set, so uri stays null and the view never loads
            // anything.
            if (fileInfos.isNotEmpty()) {
                val args = Bundle()
                args.putString("uri", fileInfos[0].fileUri.toString())
                fragment.arguments = args
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key and an empty string are treated the same, leaving uri null.
            if (!it.getString("uri").isNullOrEmpty()) {
                uri = Uri.parse(it.getString("uri"))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentConvertPreviewDocBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (uri == null) {
            return
        }
        initWebView()
    }

    private fun initWebView() {
        OfficeEditorMgr.enableCopy = MainMgr.getInstance().isVIP();
        // The view's lifecycle scope cancels this coroutine with the view, so the binding is not
        // used after onDestroyView clears it.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val view = DocViewer(requireActivity())
            // The viewer joins the layout before the URL request, so it stays in place even when
            // the request fails.
            binding.webView.addView(view)
            val resp = AppMgr.getEditorUrl(uri)
            if (!resp.onSuccess) {
                Tips.tipSysErr(requireActivity(), resp.reasonObj)
                return@launch
            }
            // A successful response is expected to carry the URL in dataObj.
            val url = resp.dataObj!!
            view.init(url)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
