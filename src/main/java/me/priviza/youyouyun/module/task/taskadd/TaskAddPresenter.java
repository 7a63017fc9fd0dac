/*
 * Does the network work for the add-progress screen and reports back through the view. getParams
 * fetches the parameter list for the master id and hands it to showParams. getImageToken scales a
 * picked image and uploads it to object storage, then gives the view the local path and a public
 * URL. submit sends the entry id with the filtered parameter values, and saveSuccess is called
 * only on status 0.
 */
package me.priviza.youyouyun.module.task.taskadd;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;

import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.api.task.Task;
import me.priviza.youyouyun.api.task.TaskParams;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.TaskAddModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.network.OssManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.PhotoUtils;
import me.priviza.youyouyun.util.UIHelper;

public class TaskAddPresenter implements TaskAddContract.Presenter{

    private TaskAddContract.View mView;

    /**
     * Registers itself with the view, so creating this object is enough to connect the two.
     */
    public TaskAddPresenter(TaskAddContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void getParams() {
        Task task = NetManager.create(Task.class);
        RxManager.getInstance().doSubscribe(mView, task.taskAdd(new TaskParams.MasterId(mView.getMissionMasterId())), new RxSubscriber<TaskAddModel>(true, false) {
            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void _onNext(TaskAddModel taskAddModel) {
                // The result list becomes the form's rows in the fragment.
                mView.showParams(taskAddModel.getResult());
            }

            @Override
            protected void _onError() {
            }
        });
    }

    @Override
    public void getImageToken(File file) {
        mView.showLoading();
        // The scale limit passed is 5*1024*1024, which is 5,242,880.
        File fileTemp = PhotoUtils.scale(file, 5 * 1024 * 1024);
        OssManager.getInstance().getOss(mView, new OssManager.TokenCallBack() {
            @Override
            public void getOss(OSS oss) {
                // The key is the user's phone number plus a millisecond timestamp, so repeated
                // uploads by one user get distinct keys.
                String objectKey = SKApplication.getUserModel().getUser().getPhone() + "/" + System.currentTimeMillis() + "_params.jpg";
                PutObjectRequest put = new PutObjectRequest("repository1", objectKey, fileTemp.getAbsolutePath());
                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // The upload callbacks are wrapped in runOnUI before they touch the view.
                        mView.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                mView.hideLoading();
                                // The view gets the original file's path, not the scaled copy,
                                // together with a URL built from the same object key.
                                mView.showParamsImage(file.getAbsolutePath(), "https://repository1.example/" + objectKey);
                            }
                        });
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        mView.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                mView.hideLoading();
                            }
                        });
                        // A client error and a service error are checked separately, so both
                        // toasts can show.
                        if (clientException != null) {
                            UIHelper.showToast("网络异常");
                        }
                        if (serviceException != null) {
                            UIHelper.showToast("服务异常");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void submit() {
        Task task = NetManager.create(Task.class);
        // The two empty strings go into TaskParams.AddProgress unchanged. getCustomParams(true)
        // leaves out optional entries that are empty.
        RxManager.getInstance().doSubscribe(mView, task.submitProgress(new TaskParams.AddProgress(mView.getSaveId(), "", "", mView.getCustomParams(true))), new RxSubscriber<CommonModel>(true, false) {
            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void _onError() {
                // message is a field of RxSubscriber, not declared here.
                UIHelper.showToast(message);
            }

            @Override
            protected void _onNext(CommonModel commonModel) {
                // Only status 0 counts as saved; any other status leaves the screen open with no
                // message.
                if (commonModel.getStatus() == 0) {
                    mView.saveSuccess();
                }
            }
        });
    }


    @Override
    public void subscribe() {

    }

    /**
     * Called from the fragment's onDestroy; it has no body, so that call does nothing here.
     */
    @Override
    public void unSubscribe() {

    }

}
