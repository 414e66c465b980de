package app.picturelist;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.DocMenuFragment;
import app.documents.DocumentRecord;
import app.files.DialogUtils;

import com.velritec.pdf.ui.fragment.HomeFragment;

import java.lang.reflect.Modifier;

// One lambda class shared by several home list callbacks, chosen by switchId
public final class HomeSetupLambda extends Lambda implements kotlin.jvm.functions.Function2 {
    /**
     * 0 configures the list adapter, 1 is the item click that launches HomeFlowTask, and any other
     * value opens the document menu.
     */
    public final int switchId;
    public final HomeFragment homeFragment;

    public HomeSetupLambda(HomeFragment homeFragment, int i) {
        super(2);
        this.switchId = i;
        this.homeFragment = homeFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object h(Object receiver, Object argument) {
        switch (this.switchId) {
            case 0:
                com.drake.brv.BindingAdapter adapterBuilder = (com.drake.brv.BindingAdapter) receiver;
                RecyclerView recyclerView = (RecyclerView) argument;
                Intrinsics.checkNotNullParameter(adapterBuilder, "$this$setup");
                Intrinsics.checkNotNullParameter(recyclerView, "it");
                // Interface types are registered in h_2 and concrete classes in g, each with its
                // own PictureListSetup variant.
                if (Modifier.isInterface(DocumentRecord.class.getModifiers())) {
                    adapterBuilder.getInterfacePool().put(DocumentRecord.class, new PictureListSetup(2, 6));
                } else {
                    adapterBuilder.getTypePool().put(DocumentRecord.class, new PictureListSetup(2, 7));
                }
                adapterBuilder.c = new HomeDocListUpdater(this.homeFragment, 0);
                return Unit.INSTANCE;
            case 1:
                com.drake.brv.BindingAdapter.BindingViewHolder bindingViewHolder = (com.drake.brv.BindingAdapter.BindingViewHolder) receiver;
                ((Number) argument).intValue();
                Intrinsics.checkNotNullParameter(bindingViewHolder, "$this$onClick");
                DocumentRecord record = (DocumentRecord) bindingViewHolder.a();
                HomeFragment homeFragment = this.homeFragment;
                LifecycleOwner viewLifecycleOwner = homeFragment.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                // The task is launched against the view lifecycle owner, not the fragment itself.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HomeFlowTask(record, homeFragment, null));
                return Unit.INSTANCE;
            default:
                com.drake.brv.BindingAdapter.BindingViewHolder bindingViewHolder2 = (com.drake.brv.BindingAdapter.BindingViewHolder) receiver;
                ((Number) argument).intValue();
                Intrinsics.checkNotNullParameter(bindingViewHolder2, "$this$onClick");
                DocumentRecord record2 = (DocumentRecord) bindingViewHolder2.a();
                DocMenuFragment docMenuFragment = new DocMenuFragment();
                Bundle bundle = new Bundle();
                // The menu receives only the file path, under the key "path".
                bundle.putString("path", record2.file.getPath());
                docMenuFragment.setArguments(bundle);
                DialogUtils.setBottomStyle(docMenuFragment);
                FragmentManager childFragmentManager = this.homeFragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "getChildFragmentManager(...)");
                DialogUtils.showSafely(docMenuFragment, childFragmentManager);
                return Unit.INSTANCE;
        }
    }
}
