/*
 * Makes a RecyclerView scroll by itself: a Runnable calls scrollBy with offset pixels, then
 * reposts itself after delay milliseconds for as long as isStartScroll stays true.
 * AutoScrollAdapter reports Integer.MAX_VALUE items and maps each position onto its data list with
 * a modulo, so the list appears to repeat while it scrolls. start needs setAutoScrollAdapter to
 * have been called, and stop ends the chain by removing the pending task. In onTouchEvent a press
 * pauses the scroll and a release restarts it, with isPausedByTouch remembering that the pause
 * came from a touch.
 */
package me.priviza.youyouyun.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 不一定是无线循环的RecyclerView
 *
 * <p>通过RecyclerView的Scroll接口实现</p>
 */

public class AutoScrollRecyclerView extends RecyclerView {

  /**
   * 轮询任务
   */
  private AutoScrollTask autoPollTask;

  /**
   * 每一步的延迟,单位毫秒,默认为10ms
   */
  private int delay = 10;

  /**
   * 每一个的偏移量
   */
  private int offset = 1;

  /**
   * 轮播的方向,默认为水平
   */
  private Orientation scrollOrientation = Orientation.HORIZONTAL;

  /**
   * 枚举内部使用,方向
   */
  public enum Orientation {
    HORIZONTAL,
    VERTICAL
  }

  /**
   * 内部使用,是否在轮播
   */
  private boolean isStartScroll;

  /**
   * 内部使用,是否因触摸而暂停
   */
  private boolean isPausedByTouch;

  public AutoScrollRecyclerView(Context context) {
    this(context, null);
  }

  public AutoScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AutoScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Kept separately so start can read the data list; plain setAdapter does not fill it.
   */
  private AutoScrollAdapter autoScrollAdapter;

  /**
   * <p>设置适配器,继承自自定义的{@link AutoScrollAdapter}</p>
   * <p>自定义的适配器是一个抽象类,方便使用,和普通的适配器一样,然后重写对应方法即可</p>
   *
   * @param autoScrollAdapter 自动轮播的特定适配器
   */
  public void setAutoScrollAdapter(AutoScrollAdapter autoScrollAdapter) {
    // A null adapter is ignored and the previous one stays.
    if (autoScrollAdapter != null) {
      this.autoScrollAdapter = autoScrollAdapter;
      this.setAdapter(autoScrollAdapter);
    }
  }

  /**
   * 设置轮播方向,默认为水平
   *
   * @param scrollOrientation 枚举的方向
   */
  public void setScrollOrientation(Orientation scrollOrientation) {
    this.scrollOrientation = scrollOrientation;
  }

  /**
   * 设置每一次刷新延迟时间,默认为10ms
   *
   * @param delay 延迟时间
   */
  public void setDelay(int delay) {
    this.delay = delay;
  }

  /**
   * 设置每次轮播的偏移量,默认为1
   *
   * @param offset 偏移量
   */
  public void setOffset(int offset) {
    this.offset = offset;
  }

  /**
   * <p>开始轮播,必须在{@link #setAutoScrollAdapter(AutoScrollAdapter)} 调用之后使用</p>
   * <p>具体请参照源码查看</p>
   */
  public void start() {

    // Restarting removes the pending task first; without this the same Runnable would be posted
    // twice, each copy would repost itself, and the scroll would run at double speed.
    if (isStartScroll) {
      stop();
    }

    // With no data the view does not start, and isStartScroll stays false.
    if (autoScrollAdapter.getData().isEmpty()) {
      return;
    }

    isStartScroll = true;

    // One task is created and reused across restarts; it holds the view only weakly.
    if (autoPollTask == null) {
      autoPollTask = new AutoScrollTask(this);
    }

    // The first scroll step happens after one delay.
    postDelayed(autoPollTask, delay);
  }

  /**
   * <p>停止轮播,方法和{@link RecyclerView#stopNestedScroll()} 无关,与Handler停止有关</p>
   */
  public void stop() {
    // Also clears isPausedByTouch, which is why onTouchEvent sets that flag after calling stop.
    isStartScroll = false;
    isPausedByTouch = false;
    if (autoPollTask != null) {
      removeCallbacks(autoPollTask);
    }
  }

  public boolean isStartScroll() {
    return isStartScroll;
  }

  /**
   * <p>自动轮播的适配器</p>
   * <p>默认实现了{@link RecyclerView.Adapter#getItemCount()} 返回的数据为Int的最大值</p>
   * <p>默认实现了{@link RecyclerView.Adapter#onBindViewHolder(ViewHolder, int)}  方法</p>
   *
   * <p>所以在使用的时候只需要实现三个抽象方法即可</p>
   *
   * @param <VH> ViewHolder 类型
   */
  public static abstract class AutoScrollAdapter<T, VH extends RecyclerView.ViewHolder> extends
      RecyclerView.Adapter<VH> {

    /**
     * setData copies elements into this list, while getData returns the live list itself.
     */
    private List<T> data = new ArrayList<>();

    public List<T> getData() {
      return data;
    }

    public void setData(List<T> data) {
      // A null argument leaves the list empty.
      this.data.clear();
      if (data != null) {
        this.data.addAll(data);
      }
      notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), null);
      return getViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
      if (!data.isEmpty()) {
        // Example: with 3 items, list position 7 becomes 7 % 3 = 1, and convert receives that
        // wrapped index.
        position = position % data.size();
        convert(holder, data.get(position), position);
      }
    }

    protected abstract void convert(VH holder, T t, int position);

    @Override
    public int getItemCount() {
      // Fixed even when data is empty; onBindViewHolder then binds nothing.
      return Integer.MAX_VALUE;
    }

    public abstract VH getViewHolder(View itemView);

    public abstract int getLayoutId();
  }

  /**
   * <p>内部使用的静态内部类,轮播任务,实现{@link Runnable}</p>
   * <p>有轮播调用,自动持有{@link RecyclerView}的弱引用,防止内存泄漏</p>
   */
  static class AutoScrollTask implements Runnable {

    private final WeakReference<AutoScrollRecyclerView> mReference;

    public AutoScrollTask(AutoScrollRecyclerView autoRecyclerView) {
      this.mReference = new WeakReference<>(autoRecyclerView);
    }

    @Override
    public void run() {

      AutoScrollRecyclerView autoRecyclerView = mReference.get();

      // Returning without reposting is what ends the loop after stop or once the view is
      // collected.
      if (autoRecyclerView == null || !autoRecyclerView.isStartScroll) {
        return;
      }

      //滚动指定的偏移量,这样会有滚动事件触发
      if (autoRecyclerView.scrollOrientation == Orientation.HORIZONTAL) {
        // A positive offset moves the content toward the right or the bottom; a negative one
        // reverses the direction.
        autoRecyclerView.scrollBy(autoRecyclerView.offset, 0);
      } else {
        autoRecyclerView.scrollBy(0, autoRecyclerView.offset);
      }

      //同一个Runnable发送Handler,比单独new Handler开销小
      autoRecyclerView.postDelayed(autoRecyclerView.autoPollTask, autoRecyclerView.delay);
    }
  }

  /**
   * <p>处理触摸事件</p>
   * <p>1.按下开始触摸,停止自动轮播</p>
   * <p>2.释放、触摸取消或触摸到外部时,重新开始自动轮播</p>
   * <p>3.若需要手动控制轮播状态,重写此方法,不调用父类方法即可,自行处理事件</p>
   *
   * @param event 触摸事件
   * @return 是否分发
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Touch pauses scrolling; release or cancel restarts it through start(), only if the
        // touch paused it.
        if (isStartScroll) {
          stop();
          isPausedByTouch = true;
        }
        break;

      case MotionEvent.ACTION_OUTSIDE:
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (isPausedByTouch) {
          isPausedByTouch = false;
          start();
        }
        break;

      default:
        break;
    }
    // super still receives every event, so the user can drag the list while it is paused.
    return super.onTouchEvent(event);
  }

}
