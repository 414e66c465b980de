/*
 * Shows the stored file names for one category tab, newest on disk first, in a single-column list.
 * The names are the keys of the map from FileBindModel; they are kept or dropped by the characters
 * of their extension, then ordered by the modification time of the file of that name under the
 * app's files directory in "myfiles". The tab's type and edit flag come from the two-argument
 * constructor or, after recreation, from the saved bundle. loadFile runs when the view is created,
 * on every resume and on refresh. The select and delete helpers act on whichever adapter the
 * latest completed loadFile bound.
 */
package com.velritec.pdf.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.velritec.pdf.MainActivity;
import com.velritec.pdf.R;
import com.velritec.pdf.adapter.FileRecycleViewAdapter;
import com.velritec.pdf.model.FileBindModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FilePageFragment extends Fragment {
    /**
     * Entry dropped from this fragment's saved bundle whenever clearFragmentsTag returns true.
     */
    private final static String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";
    public Activity mActivity;
    private String type;
    private View view;
    /**
     * Passed unchanged to each new adapter; refresh is the only later way to change it.
     */
    private boolean isEdit = false;
    private FileRecycleViewAdapter adapter;

    /**
     * Used when the fragment is recreated from saved state; type stays null until onCreate
     * restores it.
     */
    public FilePageFragment() {

    }

    public FilePageFragment(String type, boolean isEdit) {
        this.type = type;
        this.isEdit = isEdit;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a fragment rebuilt through the no-argument constructor can restore its tab and
        // edit mode in onCreate.
        outState.putString("type", type);
        outState.putBoolean("isEdit", isEdit);
        if (clearFragmentsTag()) {
            outState.remove(BUNDLE_FRAGMENTS_KEY);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an Activity, or this cast throws. mActivity is then the context for the
        // model, the files directory and the adapter.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when type is still unset, so values given to the two-argument constructor
        // are never overwritten.
        if (savedInstanceState != null && type == null) {
            type = savedInstanceState.getString("type");
            isEdit = savedInstanceState.getBoolean("isEdit", isEdit);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_file_page, container, false);
        // Must come after view is assigned, because loadFile returns at once while view is null.
        loadFile();
        return view;
    }

    public void refresh(boolean is) {
        this.isEdit = is;
        this.loadFile();
    }

    /**
     * Rebuilds the whole list on each call. It returns without binding anything if there is no
     * view, no type, or a type that matches none of the branches below; in those cases any adapter
     * from an earlier call stays in place.
     */
    public void loadFile() {
        if (view == null) {
            return;
        }
        RecyclerView rv = this.view.findViewById(R.id.file_recyclerview);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);

        List<String> list = new ArrayList<>();
        List<String> projectNames = new ArrayList<>();
        FileBindModel bind = new FileBindModel(this.mActivity);

        Map<String, ?> fileAll = bind.getFileAll();
        for (Map.Entry<String, ?> entry : fileAll.entrySet()) {
            list.add(entry.getKey());
        }

        if (type == null) {
            return;
        }
        // When type equals the localized "all" string, every name is kept and none of the branches
        // run.
        if (!getString(R.string.all).equals(type)) {
            if ("PDF".equals(type)) {
                for (String string : list) {
                    // The match is a substring test on the extension, dot included. "notes.pdf"
                    // gives ".pdf" and is kept; a name with no dot gives "" and matches no branch.
                    // The test is case-sensitive, so ".PDF" is not kept.
                    String type = extensionOf(string);
                    if (type.contains("pdf")) {
                        projectNames.add(string);
                    }
                }
            } else if ("Word".equals(type)) {
                for (String string : list) {
                    String type = extensionOf(string);
                    // Because contains is used, ".docx" already matches "doc" and ".dotx" matches
                    // "dot"; the longer tests never decide the result.
                    if (type.contains("doc") || type.contains("docx") || type.contains("dot") || type.contains("dotx")) {
                        projectNames.add(string);
                    }
                }
            } else if ("Excel".equals(type)) {
                for (String string : list) {
                    String type = extensionOf(string);
                    if (type.contains("xls") || type.contains("xlsx") || type.contains("csv")) {
                        projectNames.add(string);
                    }
                }
            } else if ("PPT".equals(type)) {
                for (String string : list) {
                    String type = extensionOf(string);
                    if (type.contains("ppt") || type.contains("pptx")) {
                        projectNames.add(string);
                    }
                }
            } else if ("IMG".equals(type)) {
                for (String string : list) {
                    String type = extensionOf(string);
                    if (type.contains("gif") || type.contains("jpg") || type.contains("jpeg") || type.contains("png") || type.contains("zip")) {
                        projectNames.add(string);
                    }
                }
            } else if ("TXT".equals(type)) {
                for (String string : list) {
                    String type = extensionOf(string);
                    if (type.contains("txt")) {
                        projectNames.add(string);
                    }
                }
            } else {
                return;
            }
            // From here on only the filtered names are timed and shown.
            list = projectNames;
        }
        Log.d("TAG", "loadFile: " + list.toString());
        // A name with no file here gets 0 from File.lastModified, so it sorts after every existing
        // file.
        String absolutePath = this.mActivity.getFilesDir().getAbsolutePath() + "/myfiles/";
        Map<String, Long> fileLastModifiedTimes = new LinkedHashMap<>();
        // The names come from map keys and are therefore unique, so no entry is overwritten. The
        // LinkedHashMap keeps the filtered order.
        for (int i = 0; i < list.size(); i++) {
            File file = new File(absolutePath + list.get(i));
            long lastModified = file.lastModified();
            fileLastModifiedTimes.put(list.get(i), lastModified);
        }
        // 创建一个自定义比较器对文件名按照最近修改时间从高到低排序
        Comparator<Map.Entry<String, Long>> comparator = (entry1, entry2) -> entry2.getValue().compareTo(entry1.getValue());

        // 将Map转换为列表以便排序
        List<Map.Entry<String, Long>> entryList = new ArrayList<>(fileLastModifiedTimes.entrySet());

        // 使用Collections.sort()对列表进行排序
        Collections.sort(entryList, comparator);

        // 最后，entryList已按照最近修改时间从高到低排序

        List<String> sortList = new ArrayList<>();
        for (Map.Entry<String, Long> entry : entryList) {
            sortList.add(entry.getKey());
        }

        // With nothing to show, the empty-state view replaces the list. Its to_app button sets
        // MainActivity.isToApp before opening MainActivity.
        if (sortList.size() == 0) {
            this.view.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
            this.view.findViewById(R.id.to_app).setOnClickListener(v -> {
                MainActivity.isToApp = true;
                startActivity(new Intent(this.mActivity, MainActivity.class));
            });
        } else {
            this.view.findViewById(R.id.no_data).setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        }
        // A new adapter is created on every call and stored in the field, so selectAll, delete and
        // getItemCount always reach the latest list.
        FileRecycleViewAdapter adapter = new FileRecycleViewAdapter(sortList, this.mActivity, isEdit);
        this.adapter = adapter;
        rv.setAdapter(adapter);

    }

    /**
     * Requires a completed loadFile. The adapter field is null until one has bound a list.
     */
    public void selectAll() {
        this.adapter.selectAll();
    }

    public void cancelSelectAll() {
        this.adapter.cancelSelectAll();
    }

    public void deleteSelectedFile() {
        this.adapter.deleteSelectedFile();
    }

    public int getItemCount() {
        return this.adapter.getItemCount();
    }

    /**
     * Returns the text from the last dot onward: "a.b.pdf" gives ".pdf" and "readme" gives "".
     */
    private static String extensionOf(String name) {
        int dot = name.lastIndexOf(".");
        return dot < 0 ? "" : name.substring(dot);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up files added or removed while the fragment was hidden. On first
        // display this runs after the load done in onCreateView.
        this.loadFile();
    }

    /**
     * 是否清除保存Fragment的Tag
     *
     * @return true 清除
     */
    protected boolean clearFragmentsTag() {
        // Subclasses can return false to keep the entry in the saved bundle.
        return true;
    }
}
