/*
 * Shows the images behind a list of FileInfos as a vertical list. newInstance keeps only each
 * fileUri in the arguments under "uris", and onCreateView reads that list back into an
 * ImageAdapter on a LinearLayoutManager.
 */
package com.velritec.pdf.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.priratra.globallibs.file.FileInfo
import com.velritec.pdf.databinding.FragmentConvertPreviewImageBinding
import com.velritec.pdf.ui.adapter.ImageAdapter

/** The converted pictures, one under another. */
class ConvertPreviewImageFragment : Fragment() {
    private var _binding: FragmentConvertPreviewImageBinding? = null

    companion object {
        @JvmStatic
        fun newInstance(fileInfos: List<FileInfo>) = ConvertPreviewImageFragment().apply {
            // Only the Uris are stored, as a parcelable list, so the arguments Bundle can be saved
            // and restored with the fragment.
            arguments = Bundle().apply { putParcelableArrayList("uris", ArrayList(fileInfos.map { it.fileUri })) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentConvertPreviewImageBinding.inflate(inflater, container, false)
        _binding = binding
        val adapter = ImageAdapter()
        @Suppress("DEPRECATION")
        adapter.submit(requireArguments().getParcelableArrayList<Uri>("uris").orEmpty())
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.adapter = adapter
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view hierarchy is gone at this point, so the binding is dropped rather than kept for
        // the rest of the fragment's life.
        _binding = null
    }
}
