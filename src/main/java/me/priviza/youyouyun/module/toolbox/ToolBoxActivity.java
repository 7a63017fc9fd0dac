/*
 * Hosts ToolBoxFragment in the content frame, reusing one already attached before creating a new
 * one, then binds a ToolBoxPresenter to it.
 */
package me.priviza.youyouyun.module.toolbox;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

/**
 * 功能盒子View层
 *
 *<pre>
 *      描述   :  工具盒子，支援等。
 *</pre>
 */
public class ToolBoxActivity extends BaseActivity {
    
    
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tool_box;
    }
    
    @Override
    protected void init() {
        ToolBoxFragment fragment = (ToolBoxFragment) getFragment(R.id.toolbox_content_flt);
        if (fragment == null) {
            fragment = ToolBoxFragment.newInstance();
        }
        commitFragment(R.id.toolbox_content_flt, fragment);
        // The presenter registers itself with the fragment in its constructor, so no reference is
        // kept here.
        new ToolBoxPresenter(fragment);
    }
}
