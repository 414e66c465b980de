/*
 * Holds a document list and a multi-selection, publishing both through LiveData. The list is
 * rebuilt from LocalFileViewModel's files, keeping only DocBean entries. This happens on creation
 * and whenever one of four event-bus events arrives. selectedList is changed in place, and the
 * same instance is re-posted after each change.
 */
package com.velritec.pdf.data.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.documents.DocumentRecord as DocBean
import com.velritec.pdf.data.AppEvents
import eventbus.EventBus
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import app.pdf.events.LocalFileViewModel

class DocViewModel : ViewModel() {
  /**
   * Reassigned on every load rather than mutated; each new list is posted to docsLiveData.
   */
  var docs: MutableList<DocBean> = mutableListOf()
  val docsLiveData: MutableLiveData<MutableList<DocBean>> = MutableLiveData(docs)

  var selectedList = mutableListOf<DocBean>()

  val selectedListLiveData: MutableLiveData<MutableList<DocBean>> = MutableLiveData(selectedList)

  /**
   * Selection-mode flag; isSelect treats a null value as false.
   */
  val selectLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

  init {
    loadDocs()
    // Reload the document list whenever a list refresh or task event is posted.
    viewModelScope.launch {
      merge(
        EventBus.observe<Unit>(AppEvents.docListRefresh),
        EventBus.observe<String>(AppEvents.taskStart),
        EventBus.observe<String>(AppEvents.taskError),
        EventBus.observe<String>(AppEvents.taskSuccess)
      )
        .collect {
          loadDocs()
        }
    }
  }

  fun isSelect(): Boolean {
    return selectLiveData.value == true
  }

  fun loadDocs(): MutableList<DocBean> {
    docs = LocalFileViewModel().loadFiles().filterIsInstance<DocBean>().toMutableList()
    // LiveData only allows a direct value assignment on the main thread; the collector in init
    // runs in viewModelScope, which dispatches on the main thread.
    docsLiveData.value = this.docs
    return docs
  }

  fun selectAll() {
    // Toggles by comparing sizes only: with 3 docs and 3 selected the selection is cleared, while
    // with 2 selected all 3 are selected.
    if (docs.size == selectedList.size) {
      selectedList.clear()
    } else {
      selectedList.clear()
      selectedList.addAll(docs)
    }
    selectedListLiveData.value = selectedList
  }

  fun selectClear() {
    selectedList.clear()
    selectedListLiveData.value = selectedList
  }

  fun select(docBean: DocBean) {
    // contains and remove use DocBean equality, so selecting an equal record again deselects it.
    if (selectedList.contains(docBean)) {
      selectedList.remove(docBean)
    } else {
      selectedList.add(docBean)
    }
    selectedListLiveData.value = selectedList
  }

  fun deleteSelect() {
    selectedList.forEach {
      // Directories are removed with their contents; the reload afterwards reads storage again, so
      // any record whose file still exists reappears.
      it.file.deleteRecursively()
    }
    selectClear()
    loadDocs()
  }
}
