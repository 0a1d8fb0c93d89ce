/*
 * Shows the devices under one housing alarm parent model. newInstance stores the parent model in
 * the arguments, onCreate unwraps it, and onViewCreated builds an adapter and an observable list
 * model, binds both to the layout, then starts a load. loadDevices fetches the full device list on
 * an IO thread and picks the entry that matches the stored parent. It then pushes that entry's
 * devices through HousingAlarmListModel into the adapter; a failure or a missing match shows an
 * empty list. Loads are held in a CompositeDisposable that onDestroyView clears.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset.HousingAlarmParentModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.viewholder.ViewHolderHousingAlarm;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import alarm.AlarmStatusSource;

import app.account.DeviceRequests;
import app.account.NetworkFailureException;

import app.databinding.ComfortDetailBinding;

import app.util2.AppLog;
import app.util2.HemsUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;



/**
 * 表示:宅内警報対象機器一覧
 */
public class HousingAlarmDeviceListFragment extends BaseFragment {
    private static final String TAG = "D2";

    private HousingAlarmParentModel parentModel;
    private ComfortDetailBinding binding;
    private HousingAlarmListModel listModel;
    /**
     * Holds every load subscription; clearing it in onDestroyView disposes loads still running, so
     * their callbacks no longer fire.
     */
    private final CompositeDisposable loadDisposables = new CompositeDisposable();

    /**
     * HousingAlarmAdapter 機器一覧用のアダプター
     */
    public static class HousingAlarmAdapter extends ArrayAdapter<AlarmStatusSource> {
        private final LayoutInflater inflater;

        public HousingAlarmAdapter(@NonNull final Context context,
                                   @LayoutRes final int resource,
                                   @NonNull final List<AlarmStatusSource> items) {
            super(context, resource, items);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            // A new view gets a new holder stored as its tag, and a recycled view reuses the
            // holder from its tag. This means every recycled view must have been created here. The
            // holder is then rebound to the item at this position with fixed flags.
            final AlarmStatusSource item = getItem(position);
            ViewHolderHousingAlarm holder;
            View view;

            if (convertView == null) {
                view = inflater.inflate(R.layout.common_comfort_list_item, parent, false);
                holder = new ViewHolderHousingAlarm(view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolderHousingAlarm) convertView.getTag();
            }

            holder.bindDevice(getContext(), item, false, true, false);

            return view;
        }
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Without arguments parentModel stays null, and onDevicesLoaded then compares each
            // device against null.
            Parcelable parcelable = args.getParcelable("target_model");
            parentModel = Parcels.unwrap(parcelable);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ComfortDetailBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both lists start empty; the adapter is filled only through listModel.setItems once a
        // load ends.
        final HousingAlarmAdapter adapter = new HousingAlarmAdapter(requireContext(), 0, new ArrayList<>());

        listModel = new HousingAlarmListModel(adapter, new ArrayList<>());
        binding.setItem(listModel);
        binding.setViewModel(this);
        // Loads once when the view is created; onClickReloadButton loads again.
        loadDevices();
    }

    @Override
    public void onDestroyView() {
        loadDisposables.clear();
        super.onDestroyView();
    }

    /**
     * 機器一覧のロード
     */
    public void loadDevices() {
        // The fetch runs on the IO scheduler and the callbacks on the main thread. The progress
        // dialog opens on subscribe, and forceCloseProgress runs on success, error or disposal.
        // requireContext throws if the fragment is detached.
        loadDisposables.add(DeviceRequests.housingAlarmList(requireContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoadingProgress(disposable))
                .doFinally(() -> forceCloseProgress())
                .subscribe(devices -> onDevicesLoaded((List<HousingAlarmParentModel>) devices), throwable -> onLoadFailed(throwable)));
    }

    /**
     * 読み込み開始時に進捗ダイアログを表示する
     *
     * @param disposable 未使用
     */
    private void showLoadingProgress(final Disposable disposable) {
        showProgress(R.string.message_sending);
    }

    /**
     * 機器一覧の読み込みに成功した場合の画面更新処理
     *
     * @param devices devices
     */
    private void onDevicesLoaded(List<HousingAlarmParentModel> devices) {
        AppLog.info(TAG, "onSuccess");
        // The first device that is not flagged by isErrorFileFlg and matches parentModel wins. For
        // example, with a flagged A and unflagged B and C that all match, B is chosen. With no
        // match, null is passed and the list is emptied.
        HousingAlarmParentModel matchedModel = null;

        for (HousingAlarmParentModel device : devices) {
            if (!device.isErrorFileFlg() && device.sameDevice(parentModel)) {
                matchedModel = device;
                AppLog.info(TAG, "found");
                break;
            }
        }

        updateDeviceList(matchedModel);
    }

    /**
     * 機器一覧の読み込みに失敗した場合の画面更新処理
     *
     * @param throwable error
     */
    private void onLoadFailed(Throwable throwable) {
        AppLog.info(TAG, "onFailure");
        Context context;

        // Every failure empties the list. Only NetworkFailureException also shows the error
        // dialog.
        updateDeviceList(null);
        if (throwable instanceof NetworkFailureException) {
            NetworkFailureException failureException = (NetworkFailureException) throwable;
            failureException.getResult();
            context = getContext();
            // The dialog is skipped when the fragment has no context, but the list has already
            // been emptied.
            if (context != null) {
                HemsUtils.showSystemError(
                        context,
                        getScreenId(),
                        context.getString(R.string.message_error_from_app_to_aiseg)
                );
            }
        }
    }

    /**
     * 機器一覧の表示
     *
     * @param parentViewModel parent
     */
    private void updateDeviceList(HousingAlarmParentModel parentViewModel) {
        // A null parent gives an empty list rather than keeping the previous items, so a failed
        // reload clears the display.
        List deviceModels = new ArrayList<>();

        if (parentViewModel != null) {
            deviceModels.addAll(parentViewModel.getDeviceModelList());
        }

        listModel.setItems(deviceModels);
    }

    public static class HousingAlarmListModel extends BaseObservable {
        private HousingAlarmAdapter adapter;
        private List items;
        private boolean loaded;

        public HousingAlarmListModel(HousingAlarmAdapter adapter, List items) {
            this.adapter = adapter;
            this.items = items;
        }

        @Nullable
        public HousingAlarmAdapter getAdapter() {
            // Returns null until the first setItems, so anything reading it before a load ends
            // gets no adapter.
            if (loaded) {
                return adapter;
            }
            return null;

        }

        public int getItemCount() {
            return items.size();
        }

        public boolean isEmpty() {
            // A list counts as empty only after a load. Before loading, zero items gives false;
            // after a failed load, zero items gives true.
            return loaded && getItemCount() == 0;
        }

        void setItems(List items) {
            this.items = items;
            // Notification is turned off so that clear and addAll do not each notify. The explicit
            // notifyDataSetChanged then notifies once and turns it back on.
            adapter.setNotifyOnChange(false);
            adapter.clear();
            adapter.addAll(items);
            adapter.notifyDataSetChanged();
            // loaded is set before the property notifications, so getters read in response already
            // report the loaded state.
            loaded = true;

            // データバインディングのプロパティ変更を通知
            notifyPropertyChanged(2);
            notifyPropertyChanged(99);
            notifyPropertyChanged(42);
        }
    }

    /**
     * 再取得ボタンの処理
     *
     * @param v 未使用
     */
    public void onClickReloadButton(View v) {
        AppLog.info(TAG, "onClickReloadButton");

        // Taps are dropped while isClickAllowed is false. blockClicks runs before loading so a
        // repeated tap meets that check.
        if (!isClickAllowed()) {
            return;
        }
        blockClicks();
        loadDevices();
    }

    /**
     * 戻るボタンの処理
     *
     * @param v 未使用
     */
    public void onClickBackButton(View v) {
        AppLog.info(TAG, "onClickBackButton");

        if (!isClickAllowed()) {
            return;
        }
        // Same click guard as the reload button; the tap is consumed before going back.
        blockClicks();
        onBackPressed();
    }

    /**
     * HousingAlarmDeviceListFragmentのインスタンス生成
     *
     * @param model 機器親クラス
     * @return HousingAlarmDeviceListFragment
     */
    public static HousingAlarmDeviceListFragment newInstance(HousingAlarmParentModel model) {
        final Bundle args = new Bundle();
        // This key must match the one onCreate reads.
        args.putParcelable("target_model", Parcels.wrap(model));
        final HousingAlarmDeviceListFragment fragment = new HousingAlarmDeviceListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public HousingAlarmDeviceListFragment() {
        // screenId is passed to the error dialog in onLoadFailed.
        screenId = "DISP_3220";
    }

}
