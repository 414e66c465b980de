/*
 * Shows the text of one or more files, joined together, in a read-only text field. The Uris travel
 * in the fragment arguments. onCreate reads all the files once into text, and onViewCreated puts
 * it into the field. Copying depends on VIP status: selection is set once from MainMgr, and long
 * click follows the activity's AppState isVip value while the view exists. appState is fetched in
 * onCreateView, which runs before onViewCreated uses it.
 */
package com.velritec.pdf.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.velritec.pdf.databinding.FragmentConvertPreviewTxtBinding
import com.velritec.pdf.model.AppState
import com.priratra.globallibs.AppInfo
import com.velritec.pdf.mgr.MainMgr
import com.priratra.globallibs.file.FileInfo
import java.io.BufferedReader
import java.io.FileNotFoundException

class ConvertPreviewTxtFragment : Fragment() {
    private var _binding: FragmentConvertPreviewTxtBinding? = null
    private val binding get() = _binding!!

    /**
     * Taken from the activity's ViewModelProvider, so every fragment of that activity shares the
     * same AppState.
     */
    private lateinit var appState: AppState

    // 文件内容
    private var text: String = ""

    companion object {
        @JvmStatic
        fun newInstance(fileInfos: List<FileInfo>): ConvertPreviewTxtFragment {
            val fragment = ConvertPreviewTxtFragment()
            val args = Bundle()
            // The arguments are saved with the screen's state, so they keep the files' addresses
            // and not their text, which can pass the size that state may have.
            args.putParcelableArrayList("uris", ArrayList(fileInfos.map { it.fileUri }))
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val fileUris = arguments?.getParcelableArrayList<Uri>("uris").orEmpty()
        val sb = StringBuilder()
        // Files are joined with one newline between them and none after the last, e.g. "a",
        // "b", "c" give "a\nb\nc". Reading runs on the main thread.
        fileUris.forEachIndexed { index, it ->
            try {
                AppInfo.appContext.contentResolver.openInputStream(it).use { inputStream ->
                    val content = inputStream?.bufferedReader()?.use(BufferedReader::readText)
                    sb.append(content.orEmpty())
                    if (index != fileUris.size - 1) {
                        sb.append("\n")
                    }
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }
        // Built once per fragment instance, so a recreated view reuses it without reading the
        // files again.
        text = sb.toString()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentConvertPreviewTxtBinding.inflate(inflater, container, false)
        appState = ViewModelProvider(requireActivity()).get(AppState::class.java)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.text.setText(text)
        // Removing the key listener stops typing, while the field can still be selected.
        binding.text.keyListener = null

        // 普通用户禁用文字复制
        binding.text.setTextIsSelectable(MainMgr.getInstance().isVIP())
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        appState.isVip.observe(viewLifecycleOwner) {
            binding.text.setLongClickable(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
