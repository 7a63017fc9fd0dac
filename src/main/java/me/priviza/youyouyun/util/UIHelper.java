/*
 * Static helpers used across the app's screens for resources, toasts, dialogs, view visibility,
 * the soft keyboard, screen size, time and price text, WebView setup and a few dialog-driven
 * actions. Most resource lookups go through the application context from SKApplication, so they
 * work without an Activity. Dialogs, keyboard calls and intents use the Context the caller passes.
 * The only shared state is a lazily created Toast that every showToast call reuses.
 * layoutShowError and layoutShowSuccess work as a pair, keyed on the R.id.common_error_refresh
 * view, to switch a container between a tap-to-retry panel and its normal children.
 */
package me.priviza.youyouyun.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.module.login.LoginActivity;

/**
 * UI工具类
 */
public class UIHelper {
    /**
     * Every helper that reads resources without a Context argument resolves them through this
     * application-wide context.
     */
    public static Context getApplicationContext() {
        return SKApplication.getContext();
    }

    /**
     * 更新相册
     *
     * @param mFile 要扫描的文件
     */
    public static void showAlbum(Context context, File mFile) {
        // Asks the media scanner to index the file so it appears in gallery apps; the Uri is built
        // directly from the file path.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(mFile);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }


    /**
     * Shared by all showToast calls and created once with the application context, so it holds no
     * Activity.
     */
    private static Toast mToast;

    public static void showToast(CharSequence message) {
        // Because one Toast is reused, a rapid second call replaces the text of the toast already
        // on screen instead of queueing another one.
        if (mToast == null) {
            mToast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        mToast.setText(message);
        mToast.show();
    }

    public static void setFontType(TextView tv, String font) {
        // A new Typeface is loaded from the assets folder on every call; font is a path relative
        // to assets.
        Typeface type = Typeface.createFromAsset(getApplicationContext().getResources().getAssets(), font);

        tv.setTypeface(type);
    }

    public static int getDrawable(Context context, String name) {
        // Looks a drawable up by its resource name in this app's package; getIdentifier returns 0
        // when no drawable has that name.
        return context.getResources().getIdentifier(name, "drawable", context.getApplicationInfo().packageName);
    }

    public static void startActivity(Context mContext, Class cls) {
        Intent intent = new Intent(mContext, cls);
        mContext.startActivity(intent);
    }

    public static MaterialDialog createLoadingDialog(Context context, String content) {
        // Indeterminate spinner the user cannot cancel; it is already shown when returned, so the
        // caller must keep the dialog and dismiss it.
        return new MaterialDialog.Builder(context)
                .content(content)
                .cancelable(false)
                .progress(true, 0)
                .show();
    }

    @ColorInt
    public static int getColor(@ColorRes int resourcesId) {
        return ContextCompat.getColor(getApplicationContext(), resourcesId);
    }

    public static int getRandomColor() {
        Random random = new Random();
        // Each channel falls in 0..254 because nextInt's bound is exclusive; Color.rgb gives a
        // fully opaque color.
        return Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255));
    }

    /**
     * Only LinearLayout, RelativeLayout and FrameLayout containers are handled; any other
     * ViewGroup is left unchanged and gets no panel.
     */
    public static void layoutShowError(final Context context, final ViewGroup viewGroup, final MyFunction function) {
        if (viewGroup instanceof LinearLayout) {
            // A panel from an earlier call is replaced rather than stacked. Its presence also
            // means the other children were hidden on that first call, so they are hidden only
            // when no panel exists yet.
            View view = viewGroup.findViewById(R.id.common_error_refresh);
            if (view != null) {
                viewGroup.removeView(view);
            } else {
                // In a LinearLayout the panel is placed after the existing children, so they are
                // set to GONE to let it take their space.
                int cnt = viewGroup.getChildCount();
                for (int i = 0; i < cnt; i++) {
                    viewGroup.getChildAt(i).setVisibility(View.GONE);
                }
            }
            newErrorLayout(context, viewGroup, function);
        } else if (viewGroup instanceof RelativeLayout || viewGroup instanceof FrameLayout) {
            // In a RelativeLayout or FrameLayout the new panel is added last and drawn over the
            // children, which stay as they are.
            View view = viewGroup.findViewById(R.id.common_error_refresh);
            if (view != null) {
                viewGroup.removeView(view);
            }
            newErrorLayout(context, viewGroup, function);
        }
    }

    /**
     * Inflates R.layout.error_refresh and appends it to the container; tapping it switches the
     * panel to its loading look and runs the retry callback.
     */
    private static void newErrorLayout(final Context context, final ViewGroup viewGroup, final MyFunction function) {
        // Full width and the container's current height; before the container has been laid out,
        // getHeight() is 0 and the panel gets 0 height.
        final ViewGroup.LayoutParams portrait =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewGroup.getHeight());

        // attachToRoot is false, so the params set on the next line are used instead of ones
        // derived from the container.
        View inflate = LayoutInflater.from(context).inflate(R.layout.error_refresh, viewGroup, false);
        inflate.setLayoutParams(portrait);
        final ProgressBar pgBar = (ProgressBar) inflate.findViewById(R.id.pgBar);
        final TextView errorTv = (TextView) inflate.findViewById(R.id.error_tv);
        //加载重试
        viewGroup.addView(inflate);
        // The panel stays after a tap. The caller removes it with layoutShowSuccess, or replaces
        // it with another layoutShowError, when the retry ends.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pgBar.setVisibility(View.VISIBLE);
                errorTv.setVisibility(View.GONE);
                function.callback();
            }
        });
    }

    /**
     * Undoes layoutShowError only for LinearLayout and RelativeLayout containers by removing the
     * panel found by R.id.common_error_refresh.
     */
    public static void layoutShowSuccess(ViewGroup viewGroup) {
        if (viewGroup instanceof LinearLayout) {
            // Every child, the panel included, is made VISIBLE before the panel is removed; this
            // also shows children that were GONE for other reasons.
            int cnt = viewGroup.getChildCount();
            for (int i = 0; i < cnt; i++) {
                viewGroup.getChildAt(i).setVisibility(View.VISIBLE);
            }
            View view = viewGroup.findViewById(R.id.common_error_refresh);
            if (view != null) {
                viewGroup.removeView(view);
            }
        } else if (viewGroup instanceof RelativeLayout) {
            // Children of a RelativeLayout were never hidden, so only the panel is removed.
            View view = viewGroup.findViewById(R.id.common_error_refresh);
            if (view != null) {
                viewGroup.removeView(view);
            }
        }
    }

    public static String[] getStringArray(@ArrayRes int resId) {
        return getApplicationContext().getResources().getStringArray(resId);
    }

    public static String getString(@StringRes int resId) {
        return getApplicationContext().getResources().getString(resId);
    }

    /**
     * RecyclerView 拖拽排序。图片拖动配合GridLayoutManager
     */
    public static <T extends CommonAdapter> void dragSort(RecyclerView mRecyclerView,
                                                          final T mAdapter, final MyFunction function) {
        // Drag only: swipe flags are 0 and onSwiped is empty. Drag directions depend on the layout
        // manager: four ways for a grid, vertical otherwise.
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int dragFlags;
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT
                            | ItemTouchHelper.RIGHT;
                } else {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Moves the item by adjacent swaps in the adapter's list. For example, a move from
                // 1 to 4 swaps (1,2), (2,3) and (3,4), so the item lands at 4 and items 2 to 4
                // shift up by one. The list from getData() must be mutable.
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();

                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mAdapter.getData(), i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mAdapter.getData(), i, i - 1);
                    }
                }
                // onMove runs on each step of a drag, so function.callback() can fire many times
                // in one gesture.
                mAdapter.notifyItemMoved(fromPosition, toPosition);
                function.callback();

                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Rebinds every row once the drop finishes, after the finer notifyItemMoved calls
                // made during the drag.
                mAdapter.notifyDataSetChanged();
            }

        });

        helper.attachToRecyclerView(mRecyclerView);
    }

    public static void setText(@NonNull View view, @IdRes int resId, String text) {
        // Finds a TextView by id under view; a missing id leads to a NullPointerException on the
        // next line.
        TextView tv = (TextView) view.findViewById(resId);
        tv.setText(text);
    }

    public static void setTextSize(TextView textView, @DimenRes int dimen) {
        // The dimension is converted to pixels and set in PX, so it is not scaled a second time as
        // setTextSize's default sp unit would do.
        int pixel = textView.getResources().getDimensionPixelSize(dimen);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixel);
    }

    public static void setTextColor(@NonNull View view, @IdRes int resId, @ColorRes int color) {
        TextView tv = (TextView) view.findViewById(resId);
        // color is a resource id, resolved through getColor against the application context.
        tv.setTextColor(getColor(color));
    }

    public static void setFontType(@NonNull View view, @IdRes int resId, String font) {
        TextView tv = (TextView) view.findViewById(resId);
        setFontType(tv, font);
    }

    /**
     * The generic return lets the caller assign to any View subtype without a cast; a wrong type
     * fails with ClassCastException at the caller's assignment, and a missing id returns null.
     */
    public static <T> T show(@NonNull View view, @IdRes int resId) {
        View childView = get(view, resId);
        if (childView != null) {
            childView.setVisibility(View.VISIBLE);
        }
        return (T) childView;
    }

    /**
     * A single id resolves to the fixed-arity generic show above, because Java prefers it over
     * varargs; a null array does nothing.
     */
    public static void show(@NonNull View view, @IdRes int... resIds) {
        if (resIds != null) {
            for (int id : resIds) {
                show(view, id);
            }
        }
    }

    public static <T> T hide(@NonNull View view, @IdRes int resId) {
        View childView = get(view, resId);
        if (childView != null) {
            childView.setVisibility(View.GONE);
        }
        return (T) childView;
    }

    /**
     * With no ids or a null array, the view itself is hidden instead of a child, unlike show,
     * where no ids means no change.
     */
    public static void hide(@NonNull View view, @IdRes int... resIds) {
        if (resIds != null && resIds.length > 0) {
            for (int id : resIds) {
                hide(view, id);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static <T> T get(View view, @IdRes int resId) {
        return (T) view.findViewById(resId);
    }

    /**
     * Uses reflection to clear the view references that the InputMethodManager keeps in three
     * private fields, so views of a finished window are no longer reachable through it.
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        try {
            InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }

            String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
            // 先取全部字段，任一不存在则不做处理
            Field[] fields = new Field[arr.length];
            // getDeclaredField throws if a field is absent on this platform version. That happens
            // before any field is changed, so the manager is either fully cleared or left as it
            // was.
            for (int i = 0; i < arr.length; i++) {
                fields[i] = imm.getClass().getDeclaredField(arr[i]);
            }

            for (Field field : fields) {
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                Object fieldGet = field.get(imm);
                if (fieldGet != null) {
                    field.set(imm, null);
                }
            }
        } catch (Throwable t) {
            // Any Throwable, including reflection and access errors, is printed and dropped, so
            // the method never throws.
            t.printStackTrace();
        }

    }

    /**
     * Diagonal in inches: the real display size in pixels, navigation bar included, is divided by
     * dpi on each axis, then Pythagoras is applied. For example, 1080x1920 at 440 dpi gives about
     * 2.45 by 4.36 inches, so about 5.0.
     */
    public static double getScreenPhysicalSize(Activity ctx) {
        android.util.DisplayMetrics dm;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //  include navigation bar
            Point size = new Point();
            ctx.getWindowManager().getDefaultDisplay().getRealSize(size);
            dm = ctx.getResources().getDisplayMetrics();
            double x = Math.pow(size.x / dm.xdpi, 2);
            double y = Math.pow(size.y / dm.ydpi, 2);
            return Math.sqrt(x + y);
        } else {
            // getRealSize needs JELLY_BEAN_MR1, so older versions use the window metrics and
            // divide pixels by 160*density, since density is dpi divided by 160.
            dm = new DisplayMetrics();
            ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
            double x = Math.pow(dm.widthPixels, 2);
            double y = Math.pow(dm.heightPixels, 2);
            return Math.sqrt(x + y) / (160 * dm.density);
        }
    }

    /**
     * Width in inches, computed as in getScreenPhysicalSize; on any exception it returns 4.
     */
    public static double getScreenPhysicalWidth(Activity ctx) {
        try {
            android.util.DisplayMetrics dm;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                //  include navigation bar
                Point size = new Point();
                ctx.getWindowManager().getDefaultDisplay().getRealSize(size);
                dm = ctx.getResources().getDisplayMetrics();
                return size.x / dm.xdpi;
            } else {
                dm = new DisplayMetrics();
                ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
                float x = dm.widthPixels;
                return x / (160 * dm.density);
            }
        }catch (Exception e){
            return 4;
        }
    }

    public static String getStringForView(@NonNull View view, @IdRes int resId) {
        // Throws if resId is absent or is not a TextView.
        return ((TextView) view.findViewById(resId)).getText().toString();
    }

    public static void openSoftInput(Context context, View editText) {
        // Focus comes first because showSoftInput only opens the keyboard for the view that has
        // focus.
        editText.setFocusable(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    public static void closeSoftInput(Context context, View input) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the window token of input is used, so any view attached to the focused window
        // works.
        manager.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    /**
     * Overload taking text; the callback runs only for the positive button, and the negative
     * button just dismisses.
     */
    public static void confirmDialog(Context context, String content, MaterialDialog.SingleButtonCallback callback) {
        new MaterialDialog.Builder(context)
                .content(content)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive(callback)
                .show();
    }

    /**
     * Same dialog as the overload above, with the content given as a string resource.
     */
    public static void confirmDialog(Context context, @StringRes int content, MaterialDialog.SingleButtonCallback callback) {
        new MaterialDialog.Builder(context)
                .content(content)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive(callback)
                .show();
    }

    public static void setStrikeout(@NonNull View view, @IdRes int resId) {
        TextView tv = get(view, resId);
        // Sets the strike-through flag on the TextView's paint; resId must name a TextView.
        tv.getPaint().setStrikeThruText(true);
    }

    public static View removeSelf(View view) {
        // A view with no parent makes getParent() null; the exception is printed and the view is
        // returned unchanged.
        try {
            ((ViewGroup) view.getParent()).removeView(view);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public static View removeSelf(View view, @IdRes int resId) {
        // If resId is not found, childView is null; the exception is printed and null is returned.
        View childView = get(view, resId);
        try {
            ((ViewGroup) childView.getParent()).removeView(childView);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return childView;
    }

    public static String formatPrice(double price) {
        // Both overloads format with R.string.format_price, so its specifier must accept the
        // argument passed: a double here, a String below.
        return String.format(getString(R.string.format_price), price);
    }

    public static String formatPrice(String price) {
        return String.format(getString(R.string.format_price), price);
    }

    /**
     * Applies one asset font to several TextViews under view; here typeface comes first, unlike
     * the other setFontType overloads.
     */
    public static void setFontType(String typeface, View view, int... textViewIds) {
        for (int resId : textViewIds) {
            UIHelper.setFontType(view, resId, typeface);
        }
    }

    public static int getPixel(@DimenRes int id) {
        Resources applicationContext = UIHelper.getApplicationContext().getResources();
        return applicationContext.getDimensionPixelSize(id);
    }

    /**
     * true shows the RecyclerView item at wrap-content height and match-parent width; false hides
     * it and zeroes its size and margins so it takes no space in the list. Margins are not
     * restored when it is shown again, and the view's params must be RecyclerView.LayoutParams or
     * the cast throws.
     */
    public static void rvGone(View view, boolean gone) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (gone) {
            param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            param.width = RecyclerView.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
            param.leftMargin = 0;
            param.topMargin = 0;
            param.rightMargin = 0;
            param.bottomMargin = 0;
        }
        view.setLayoutParams(param);
    }

    public static void callPhone(final Context context, final Uri phone) {
        // Shows the number without its tel: prefix and fires ACTION_CALL only on confirmation;
        // that action places the call directly and needs the CALL_PHONE permission. The dialog
        // cannot be cancelled by back or an outside tap.
        new MaterialDialog.Builder(context)
                .content(phone.toString().replace("tel:", ""))
                .negativeText("取消")
                .positiveText("呼叫")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(phone);
                        context.startActivity(intent);
                    }
                })
                .cancelable(false)
                .show();
    }

    public static void sendMessage(final Context context, final Uri phone) {
        // Same flow as callPhone for an smsto: Uri; ACTION_SENDTO opens a messaging app addressed
        // to the number rather than sending anything.
        new MaterialDialog.Builder(context)
                .content("是否向" + phone.toString().replace("smsto:", "") + "发送短信")
                .negativeText("取消")
                .positiveText("去发送")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SENDTO);
                        intent.setData(phone);
                        context.startActivity(intent);
                    }
                })
                .cancelable(false)
                .show();
    }

    public static String formatDate(String format, long time) {
        // Builds a new formatter per call with the default locale; time is epoch milliseconds,
        // which format accepts as a Number. An invalid pattern throws IllegalArgumentException.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(time);
    }

    public static String formatCountDown(long mss) {
        StringBuilder builder = new StringBuilder();

        // mss / 1000 is long division, so fractions of a second are dropped before Math.round sees
        // them; for example, 1999 ms counts as 1 second.
        double round = Math.round(mss / 1000);
        // Example: 90061000 ms gives 90061 s, which is 1 day, 1 hour, 1 minute and 1 second.
        int days = (int) Math.floor(round / 60 / 60 / 24);
        int hours = (int) Math.floor((round - days * 24 * 60 * 60) / 60 / 60);
        int minutes = (int) Math.floor((round - days * 24 * 60 * 60 - hours * 60 * 60) / 60);
        int seconds = (int) Math.floor((round - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60));


        // Leading zero units are left out but inner ones are kept: 3601 s gives 1时0分1秒 and 5 s
        // gives 5秒.
        if (days > 0) {
            builder.append(days + "天");
        }
        if (hours > 0 || days > 0) {
            builder.append(hours + "时");
        }
        if (minutes > 0 || hours > 0 || days > 0) {
            builder.append(minutes + "分");
        }
        builder.append(seconds + "秒");

        return builder.toString();
    }

    public static String formatMessage(long time) {
        // Elapsed milliseconds since time; a time in the future gives a negative value and so
        // falls into the first branch.
        long current = System.currentTimeMillis() - time;
        // For example, 150000 ms gives 2分钟前, 7200000 gives 2小时前 and 90000000 (25 h) gives 1天前;
        // each count is truncated, not rounded.
        if (current < 60000) {
            return "刚刚";
        } else if (current < 3600000) {
            return current / 1000 / 60 + "分钟前";
        } else if (current < 3600000 * 24) {
            return current / 1000 / 60 / 60 + "小时前";
        } else {
            return current / 1000 / 60 / 60 / 24 + "天前";
        }
    }

    public static void loadJavaScript(WebView webview, String script, ValueCallback callBack) {
        if (webview != null) {
            // evaluateJavascript exists from KITKAT and passes the result to callBack. Older
            // versions run the script through loadUrl and never call callBack. A null webview does
            // nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webview.evaluateJavascript("javascript:" + script, callBack);
            } else {
                webview.loadUrl("javascript:" + script);
            }
        }
    }

    public static void initWebView(WebView webview) {

        // Turns on JavaScript and cookies, turns off zoom and fits the page to the screen width.
        WebSettings webSettings = webview.getSettings();
        //设置和js交互的权限
        webSettings.setJavaScriptEnabled(true);
        // From LOLLIPOP, mixed content and third-party cookies are off by default per WebView, so
        // both are turned on here; earlier versions only need the global cookie switch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.x webView 使用混合模式
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }

        //按屏幕宽度缩放页面
        webSettings.setLoadWithOverviewMode(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // 关闭 database storage API 功能
        webSettings.setDatabaseEnabled(false);
        // 关闭 Application Caches 功能
        webSettings.setAppCacheEnabled(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        } else {
            // setDisplayZoomControls needs HONEYCOMB, so older versions hide the zoom controls
            // through a ZoomButtonsController.
            ZoomButtonsController zoomC = new ZoomButtonsController(webview);
            zoomC.getZoomControls().setVisibility(View.GONE);
        }
        // Replaces the whole user agent with a fixed string, so pages no longer receive the
        // default identifiers.
        webSettings.setUserAgentString("UnizoneWebView");

        // Network images stay blocked until setBlockNetworkImage(false) is called on these
        // settings.
        webSettings.setBlockNetworkImage(true);//阻塞网络图片加载

    }

    /**
     * Lighter setup with the same JavaScript and cookie rules as initWebView, plus a wide viewport
     * with overview mode to fit the page to the screen. The user agent is set to its own current
     * value and so stays unchanged.
     */
    public static void initWebViewEasy(WebView webview) {
        WebSettings webSettings = webview.getSettings();
        webSettings.setUserAgentString(webSettings.getUserAgentString());
        //设置和js交互的权限
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.x webView 使用混合模式
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

    }

    public static String getAppVersion() {
        try {
            // Reads versionName from this package's info; an empty string is returned if the
            // package is not found.
            return getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext()
                    .getApplicationInfo().packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取价格
     */
    public static String getPrice(double price) {
        // A currency sign followed by two decimals, so 12.5 becomes 12.50 after the sign; the
        // default locale decides the decimal separator.
        return String.format(Locale.getDefault(), "\uffe5%.2f", price);
    }

    /**
     * Copies the fixed content to the clipboard as plain text, then calls showToast with toast.
     * The copy happens on a click, or on a long click when isLongClick is true.
     */
    public static void copyTextListener(View view, boolean isLongClick, final String content, final String toast) {
        if (isLongClick) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager cmb = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("text", content));
                    UIHelper.showToast(toast);
                    // Returning true consumes the long press, so no click fires after it.
                    return true;
                }
            });
        } else {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cmb = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("text", content));
                    UIHelper.showToast(toast);
                }
            });
        }
    }

    /**
     * Shows a picker with three items. Items 0 and 1 store Runtime_Test as true for item 0 and
     * false for item 1, then open LoginActivity and call RuntimeEnvironmentUtils.init. Item 2 asks
     * for a non-empty address and opens it with CommonsUtils.toWeb.
     */
    public static void changeRuntime(final Context context) {
        new MaterialDialog.Builder(context)
                .items("测试环境", "正式环境", "网址测试")
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        switch (which) {
                            case 0:
                            case 1:
                                SPUtils.save("Runtime_Test", which == 0 ? true : false);
                                context.startActivity(new Intent(context, LoginActivity.class));
                                RuntimeEnvironmentUtils.init(context, null);
                                break;
                            case 2:
                                new MaterialDialog.Builder(context)
                                        .input("输入网址", "", false, new MaterialDialog.InputCallback() {
                                            @Override
                                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                                CommonsUtils.toWeb(context, input.toString());
                                            }
                                        })
                                        .show();
                        }
                    }
                })
                .show();
    }

    public static void shareDialog(final Context context, @ArrayRes int resId,
                                   final String title, final String des,
                                   final String link, final String imgUrl,
                                   final ShareUtil.ShareListenerAdapter adapter) {
        ViewPager viewPager = new ViewPager(context);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener());

        new MaterialDialog.Builder(context)
                .title("分享方式")
                .items(resId)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence string) {
                        // Dispatch matches the item's text, so entries in the resId array must
                        // equal these literals exactly; unmatched text, the 分享小程序 entry or a null
                        // adapter does nothing.
                        switch (string.toString()) {
                            case "分享链接":
                                if (adapter != null) {
                                    adapter.shareLink(context, title, des, link, imgUrl);
                                }
                                break;
                            case "分享二维码":
                                if (adapter != null) {
                                    adapter.shareQrCode(context, title, des, imgUrl, link);
                                }
                                break;
                            case "分享小程序":
                                break;
                            case "分享海报":
                                if (adapter != null) {
                                    adapter.sharePoster(context, title, link);
                                }
                                break;
                            case "复制短链":
                                if (adapter != null) {
                                    adapter.shareShortLink(context, link);
                                }
                                break;
                        }
                    }
                })
                .show();
    }

}
