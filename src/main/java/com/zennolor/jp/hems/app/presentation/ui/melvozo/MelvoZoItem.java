/*
 * A fragment that lists a scene model's lighting devices and loads their current state from the
 * network. onViewCreated unwraps the model from the arguments, builds LightingDeviceAdapter and
 * calls loadDeviceScene, which starts two Rx chains at once: a scene update whose end switches the
 * rows from loading to loaded, and a device scene list request whose result is bound to user icons
 * on the main thread. The adapter pushes these changes to every bound row through two LiveData
 * fields that each view holder observes. Both chains share one CompositeDisposable, which is
 * cleared when a new load starts and when the view is destroyed. Row taps open child screens, and
 * the load runs again after device control closes, after an icon edit whose holder reports locked,
 * or on the reload button.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.melvozo.DeviceSceneListData;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.UserRoomDeviceIconImageLayout;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.UserRoomDeviceIconHolder;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableNewAdnetAdapterModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceIconBinder;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.HasLightingStateModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.SceneControllableModel;

import java.util.List;

import org.parceler.Parcels;

import app.account.DeviceRequests;
import app.account.NetworkFailureException;
import app.energy.cache.UseCaseManager;
import app.databinding.DeviceIconLayoutBinding;
import app.databinding.RecyclerBinding;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.exceptions.CompositeException;
import screen.ChildScreen;
import usecase.SceneUpdateUseCase;
import app.util2.AppLog;
import app.util2.HemsUtils;

public class MelvoZoItem extends BaseFragment {
    private static final String TAG = "c2";
    private LightingDeviceAdapter adapter;
    private SceneControllableModel model;
    private RecyclerBinding binding;
    /**
     * Holds the subscriptions of both load chains; clearing it disposes them, so a late answer no
     * longer reaches the adapter after onDestroyView or after a newer load has started.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set when the icon chooser opens and given to it as its change listener. onShowByBack reads
     * it once and then nulls it, so only the first return after an icon click can start a reload.
     */
    private UserRoomDeviceIconHolder iconEditState = null;

    public MelvoZoItem() {
        super();
        screenId = "DISP_3230";
    }

    @NonNull
    private Single<DeviceIconBinder> createDeviceSceneObservable(Context context) {
        return DeviceRequests.deviceSceneList(context)
            .subscribeOn(Schedulers.io())
            .map(this::createLightingStateList);
    }

    @NonNull
    private DeviceIconBinder createLightingStateList(DeviceSceneListData result) {
        return new DeviceIconBinder(result, model.getControllableLightModelList());
    }

    private static void logReceiveDetailResult(String simpleName) {
        AppLog.debug(simpleName, "receive detailResult");
    }

    @NonNull
    private static Completable createDetailResultCompletable(String simpleName, SceneUpdateUseCase.SceneUpdateResult result) {
        return Completable.fromAction(() -> logReceiveDetailResult(simpleName));
    }

    /**
     * Called from doFinally, so the progress shown in onBindIconSubscribed is closed on success,
     * on error and on dispose alike.
     */
    private void logDoOnTerminate(String simpleName) {
        AppLog.debug(simpleName, "doOnTerminate");
        forceCloseProgress();
    }

    private static void logBindIconSubscribe(String simpleName) {
        AppLog.debug(simpleName, "subscribe bindIcon");
    }

    private void handleDetailError(String simpleName, Throwable throwable) {
        handleError(simpleName, throwable);
    }

    /**
     * Runs when the chain is subscribed, before any work. Adding the disposable lets
     * disposables.clear cancel it, and every row is switched to the loading style.
     */
    private void onLightingSubscribed(Disposable disposable) {
        disposables.add(disposable);
        adapter.showLoadingState();
    }

    private void clearMergeSceneFlag() {
        model.setIsMergeScene(false);
    }

    /**
     * Called from doOnTerminate, so rows leave the loading style after success or error, but not
     * when the chain is disposed.
     */
    private void hideLoadingAdapter() {
        adapter.hideLoadingState();
    }

    private static void logSubscribeLightDetails() {
        AppLog.debug(TAG, "subscribe light details");
    }

    private void handleLightDetailError(String simpleName, Throwable throwable) {
        handleError(simpleName, throwable);
    }

    /**
     * Icons are bound first and the rows are notified afterwards, so each row reloads its icon
     * image from its delegate only after the binding.
     */
    private void applyLightingState(DeviceIconBinder binder) {
        binder.bindUserIcons();
        adapter.notifyStateChanged();
    }

    @NonNull
    private Completable createApplyLightingCompletable(DeviceIconBinder binder) {
        return Completable.fromAction(() -> applyLightingState(binder));
    }

    private void onBindIconSubscribed(Disposable disposable) {
        disposables.add(disposable);
        showProgress(R.string.progress_loading);
    }

    /**
     * Returns without doing anything when the fragment has no activity. Both chains are subscribed
     * one after the other and run side by side; neither waits for the other.
     */
    private void loadDeviceScene() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        final String simpleName = SceneUpdateUseCase.class.getSimpleName();

        // A load asked for earlier is dropped, so only the last one shows its answer.
        disposables.clear();
        model.setIsMergeScene(true);
        // The merge flag is set before the scene update starts and is reset only in doOnComplete;
        // the error path goes to handleLightDetailError and leaves the flag as it is. The rows show
        // the lights' state once the answer has come (or failed).
        SceneUpdateUseCase.create(model)
            .flatMapCompletable(result -> createDetailResultCompletable(simpleName, result))
            .doOnSubscribe(this::onLightingSubscribed)
            .doOnComplete(this::clearMergeSceneFlag)
            .doOnTerminate(this::hideLoadingAdapter)
            .subscribe(() -> logSubscribeLightDetails(),
                throwable -> handleLightDetailError(simpleName, throwable));


        // observeOn moves applyLightingState and both subscribe callbacks onto the main thread,
        // where the LiveData setValue calls and view changes are made.
        createDeviceSceneObservable(activity)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable(this::createApplyLightingCompletable)
            .doOnSubscribe(this::onBindIconSubscribed)
            .doFinally(() -> logDoOnTerminate(simpleName))
            .subscribe(() -> logBindIconSubscribe(simpleName),
                throwable -> handleDetailError(simpleName, throwable));
    }

    /**
     * Wraps the model with Parceler under the key "model". onViewCreated unwraps it from the same
     * key, so the two must match.
     */
    public static MelvoZoItem newInstance(SceneControllableModel model) {
        MelvoZoItem fragment = new MelvoZoItem();
        Bundle args = new Bundle();
        args.putParcelable("model", Parcels.wrap(model));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onActivityCreated(final Bundle bundle) {
        AppLog.debug(TAG, "onActivityCreated");
        super.onActivityCreated(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        AppLog.debug(TAG, "onCreateView");
        // Inflated with attachToRoot false because the fragment attaches the returned root view
        // itself.
        binding = RecyclerBinding.inflate(layoutInflater, viewGroup, false);
        binding.setSelectedItem(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here stops both load chains from calling the adapter or showing dialogs once
        // the view is gone.
        disposables.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the model stays null and the check below throws
        // IllegalArgumentException, so the fragment must be built through newInstance.
        if (getArguments() != null) {
            Parcelable parcelable = getArguments().getParcelable("model");
            model = Parcels.unwrap(parcelable);
        }

        final FragmentActivity activity = getActivity();
        if (model == null) {
            throw new IllegalArgumentException();
        }

        {
            // The same instanceof test is used in onBindViewHolder to make rows clickable and show
            // the status image.
            final boolean isVisible = model instanceof ControllableNewAdnetAdapterModel;
            binding.setVisibleFlag(isVisible);
        }

        LinearLayoutManager layout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layout);
        // Rows come from getChildLightingStateModelList, while onItemSelected indexes
        // getControllableLightModelList by the row position, so both lists must have the same
        // order and size for a tap to open the right device.
        adapter = new LightingDeviceAdapter(getViewLifecycleOwner(), activity, model, model.getChildLightingStateModelList());
        adapter.setItemActionListener(new LightingDeviceAdapter.ItemActionListener() {
            @Override
            public void onIconClicked(UserRoomDeviceIconImageLayout icon, ControllableModel model) {
                ImageSelectChooserFragment child = ImageSelectChooserFragment.newInstance(model);
                // A new holder is made on each icon click, which replaces the one from any earlier
                // click.
                iconEditState = new UserRoomDeviceIconHolder();
                child.setIconChangeListener(iconEditState);
                showChildFragmentInternal(child, null, ImageSelectChooserFragment.class.toString());
            }

            @Override
            public void onItemSelected(int position) {
                DeviceControlFragment child = DeviceControlFragment.newInstanceWithNotice(model.getControllableLightModelList().get(position), null);

                showChildFragment(child, MelvoZoItem.this, DeviceControlFragment.class.toString());
            }

        });
        // Rows start in the loading style before the adapter is attached; onLightingSubscribed
        // sets the same state again when the update starts.
        adapter.showLoadingState();
        binding.recyclerView.setAdapter(adapter);
        loadDeviceScene();
    }

    /**
     * Rows react to shared state rather than to per-item notifications. Setting selectedState to
     * true or false switches every observing row between its summary text and the loading style,
     * and each iconState signal makes every row reload its icon. Observers are tied to the view's
     * lifecycle owner.
     */
    private static class LightingDeviceAdapter extends RecyclerView.Adapter<LightingDeviceAdapter.LightingViewHolder> {
        private final List<HasLightingStateModel> items;
        private final Context context;
        private final LayoutInflater inflater;
        /**
         * True means loaded and false means loading. Until the first setValue it holds no value,
         * so new observers receive nothing.
         */
        private final MutableLiveData<Boolean> selectedState = new MutableLiveData<>();
        /**
         * Carries no data; only the signal sent by setValue(null) matters.
         */
        private final MutableLiveData<Void> iconState = new MutableLiveData<>();
        private final SceneControllableModel sceneModel;
        private final LifecycleOwner lifecycleOwner;
        private ItemActionListener listener = null;
        /**
         * Both colors are static, so they are shared by all adapter instances and overwritten by
         * each constructor.
         */
        private static int colorInactive;
        private static int colorActive;

        LightingDeviceAdapter(LifecycleOwner lifecycleOwner, Context context, SceneControllableModel model, List<HasLightingStateModel> items) {
            super();
            this.lifecycleOwner = lifecycleOwner;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            sceneModel = model;
            this.items = items;

            colorActive = ContextCompat.getColor(context, R.color.JC_black_4);
            colorInactive = ContextCompat.getColor(context, R.color.JC_transparent);
        }

        private void applyLoadingStyle(final ProgressBar progress, final TextView title) {
            progress.setVisibility(View.VISIBLE);
            title.setText(R.string.comfort_state_loading);
            title.setTextColor(colorActive);
        }

        private void onItemClicked(int position, View view) {
            // The field is read once into a local so the null check and the call see the same
            // listener.
            ItemActionListener listener = this.listener;
            if (listener != null) {
                listener.onItemSelected(position);
            }
        }

        private void onSettingsClicked(DeviceIconLayoutBinding binding, HasLightingStateModel model, View view) {
            ItemActionListener listener = this.listener;
            if (listener != null) {
                listener.onIconClicked(binding.deviceIconLayout, model.getDelegate());
            }
        }

        private void bindLightingState(final DeviceIconLayoutBinding binding,
                                       final HasLightingStateModel model, Boolean loaded) {
            // loaded is unboxed here; selectedState is only ever set to true or false by
            // hideLoadingState and showLoadingState.
            if (loaded) {
                binding.progressBar.setVisibility(View.INVISIBLE);
                model.bindSummaryTextView(context, binding.titleText);
            } else {
                applyLoadingStyle(binding.progressBar, binding.titleText);
            }
        }

        /**
         * The Void argument is ignored; it is there only to match the Observer signature.
         */
        private static void bindDelegate(final DeviceIconLayoutBinding binding,
                                         final HasLightingStateModel model, Void nop) {
            binding.deviceIconLayout.loadIconImage(model.getDelegate());
        }

        void hideLoadingState() {
            selectedState.setValue(true);
        }

        void showLoadingState() {
            selectedState.setValue(false);
        }

        void notifyStateChanged() {
            iconState.setValue(null);
        }

        // overrides
        @Override
        public void onBindViewHolder(@NonNull final LightingViewHolder holder, final int position) {
            final HasLightingStateModel item = items.get(position);
            final DeviceIconLayoutBinding binding = holder.getBinding();
            // Background, clickability and click listener are all set again on each bind, because
            // a recycled view still carries the settings of the row it showed before.
            binding.getRoot().setBackgroundColor(colorInactive);

            if (sceneModel instanceof ControllableNewAdnetAdapterModel) {
                binding.statusImage.setVisibility(View.VISIBLE);
                binding.getRoot().setClickable(true);
                binding.getRoot().setOnClickListener((v) -> this.onItemClicked(position, v));
            } else {
                binding.statusImage.setVisibility(View.GONE);
                binding.getRoot().setClickable(false);
            }

            // The divider opens the icon chooser for this row's delegate, whatever the scene
            // model's type.
            binding.divider.setOnClickListener((v) -> this.onSettingsClicked(binding, item, v));

            //デバイス名表示
            binding.nameText.setText(item.getDisplayName(context));
            //デバイスのイメージビュー表示
            binding.deviceIconLayout.loadIconImage(item.getDelegate());

            binding.arrowImage.setVisibility(View.GONE);

            // Removing the holder's previous observers first stops a recycled holder from updating
            // its views for the item it held before, and keeps observers from piling up on the
            // shared LiveData.
            if (holder.selectedObserver != null) {
                selectedState.removeObserver(holder.selectedObserver);
            }
            // Observing delivers the current selectedState at once when the owner is active, so a
            // row bound after loading has ended shows its summary straight away.
            holder.selectedObserver = (loaded) ->
                bindLightingState(binding, item, loaded);
            selectedState.observe(lifecycleOwner, holder.selectedObserver);
            if (holder.iconObserver != null) {
                iconState.removeObserver(holder.iconObserver);
            }
            holder.iconObserver = (nop) ->
                bindDelegate(binding, item, nop);
            iconState.observe(lifecycleOwner, holder.iconObserver);
        }

        @NonNull
        @Override
        public LightingDeviceAdapter.LightingViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                           int viewType) {
            // LightingViewHolder binds this view with DataBindingUtil.bind and uses it as a
            // DeviceIconLayoutBinding, so the layout must generate that binding type or the
            // assignment fails with a ClassCastException.
            View view = inflater.inflate(R.layout.controllable_info_list_item, parent, false);
            return new LightingViewHolder(view);
        }

        public void setItemActionListener(final ItemActionListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public interface ItemActionListener {
            void onIconClicked(UserRoomDeviceIconImageLayout view, ControllableModel model);

            void onItemSelected(int position);
        }

        class LightingViewHolder extends RecyclerView.ViewHolder {
            DeviceIconLayoutBinding binding;
            Observer<Boolean> selectedObserver;
            Observer<Void> iconObserver;

            LightingViewHolder(@NonNull View itemView) {
                super(itemView);
                binding = DataBindingUtil.bind(itemView);
            }

            public DeviceIconLayoutBinding getBinding() {
                return binding;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onChildClosed(ChildScreen client) {
        AppLog.debug(TAG, "onCloseFromChild: " + client);
        UseCaseManager.cancelAll();
        {
            String clientId = client.getClass().toString();
            dispatchToParent(clientId);
        }

        // Only a closing device control screen reloads here; a return from the icon chooser is
        // handled in onShowByBack.
        if (client instanceof DeviceControlFragment) {
            {
                loadDeviceScene();
            }
        }
    }

    @Override
    public void onShowByBack() {
        AppLog.printf(TAG, "onShowbyBack: iconEditState=%s", iconEditState);
        if (iconEditState != null) {
            // isLocked is read before the field is cleared, and the reload runs only when it is
            // true.
            boolean reload = iconEditState.isLocked();
            iconEditState = null;
            if (reload) {
                loadDeviceScene();
            }
        }
    }

    @Override
    public boolean prepareClose() {
        AppLog.debug(TAG, "hide");
        if (parentCallback != null) {
            parentCallback.disableDrawerClose();
            parentCallback.getLayoutResId();
        }
        return super.prepareClose();
    }

    @Override
    public boolean isInteractive() {
        super.isInteractive();
        {
            dispatchToParent(null);
        }
        // Reports interactive in every case, whatever the super call returned.
        return true;
    }

    public void onClickLaunchAdvanceApp(View view) {
        // Each click handler here starts with the same isClickAllowed check followed by
        // blockClicks before doing its work.
        if (!isClickAllowed()) return;
        blockClicks();
        AppLog.verbose(TAG, "onClickLaunchAdvanceApp");

        final FragmentActivity activity = getActivity();
        if (activity == null) return;

        // If the companion app is installed it is opened through its URL scheme; otherwise a web
        // page is opened instead.
        if (HemsUtils.isPackageInstalled(activity, "com.zennolor.jp.ls.pbu.linkplus")) {
            HemsUtils.launchUrlWithFlags(activity,
                "panasonic-linkplus://",
                true);
        } else {
            HemsUtils.launchUrl(activity,
                "https://www2.panasonic.biz/ls/densetsu/haisen/switch_concent/advance/lineup/linkplus/app/index.html");
        }
    }

    public void onClickReloadButton(View view) {
        if (!isClickAllowed()) return;
        blockClicks();
        AppLog.verbose(TAG, "onClickReloadButton");
        {
            // The merge flag is set and the model's last result and use-case cache are cleared
            // before loading, so the reload does not reuse them.
            model.setIsMergeScene(true);
            model.clearLastResult();
            model.clearUseCaseCache();
            loadDeviceScene();
        }
    }

    // = screen transition =
    public boolean showChildFragment(final BaseFragment child,
                                     final Object tag,
                                     final String notifyMsg) {
        {
            // Passes this fragment as the parent and true as the flag; showChildFragmentInternal
            // makes the same call and differs only in visibility.
            return navigateWithFlag(child, this, tag, notifyMsg, true);
        }
    }

    boolean showChildFragmentInternal(final BaseFragment child,
                                      final Object tag,
                                      final String notifyMsg) {
        {
            return navigateWithFlag(child, this, tag, notifyMsg, true);
        }
    }

    public void onClickLeftArrowButton(View view) {
        if (!isClickAllowed()) return;
        blockClicks();
        AppLog.verbose(TAG, "onClickLeftArrowButton");

        onBackPressed();
    }

    /**
     * Unwraps a CompositeException to its first cause, then picks the reaction by type.
     * NetworkFailureException and ApiFailure show an error dialog built from their ApiResult, and
     * SceneUpdateFailure shows a system error. Both scene-update failure types first clear the
     * model's registered scene device states, and any other type is only logged.
     */
    private void handleError(String tag, Throwable throwable) {
        AppLog.printf(TAG, "onError called from %s: %s", tag, throwable);
        if (throwable instanceof CompositeException) {
            throwable = ((CompositeException) throwable).getExceptions().get(0);
        }
        if (throwable instanceof NetworkFailureException) {
            ApiResult result = ((NetworkFailureException)throwable).getResult();
            HemsUtils.showErrorDialog(getActivity(), result, getScreenId());
        } else if (throwable instanceof SceneUpdateUseCase.SceneUpdateFailure) {
            model.clearRegisterSceneDeviceStateList();
            SceneUpdateUseCase.SceneUpdateFailure failure =
                (SceneUpdateUseCase.SceneUpdateFailure) throwable;
            final Context activity = getActivity();
            // With a status code that has no message, nothing is shown. Without a status code, the
            // invalid-structure error text is shown instead.
            if (failure.hasStatusCode()) {
                if (activity != null) {
                    if (failure.getStatusCode().hasMessage()) {
                        HemsUtils.showSystemError(activity, getScreenId(),
                            failure.getStatusCode().getMessage(activity));
                    }
                }
            } else {
                if (activity != null) {
                    HemsUtils.showSystemError(activity, getScreenId(),
                        activity.getString(R.string.invalid_struct_error));
                }
            }
        } else if (throwable instanceof SceneUpdateUseCase.ApiFailure) {
            model.clearRegisterSceneDeviceStateList();
            final ApiResult result = ((SceneUpdateUseCase.ApiFailure) throwable).getResult();
            HemsUtils.showErrorDialog(getActivity(), result, getScreenId());
        }
    }
}
