package com.ms.retro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ms.retro.data.entity.Comment;
import com.ms.retro.data.entity.Post;
import com.ms.retro.data.entity.User;

/**
 * Binds a Post to nameView and bodyView. Dirty bits: 0x1 user replaced, 0x2 and 0x8 set by comment
 * changes, 0x4 user field 30, 0x10 full rebind from invalidateAll.
 */
public class PostItemBinding extends ItemBaseBinding {

    /**
     * sIncludes 和 sViewsWithIds 都用来描述绑定布局文件，
     * - sIncludes 用来描述 merge, include, viewStub 三种标签，
     * - sViewsWithIds 用来描述其他具有 id 的标签。
     * 本绑定类的这两个成员变量均为空。
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * mDirtyFlags,绑定类使用这个变量来判断那些变量发生的改变，以便在方法：executeBindings()，重绘制
     * 该变量默认全部为 1（每个 bit 位都为 1）
     */
    private long mDirtyFlags = -1L;

    /**
     * 布局文件的根布局，这里为 LinearLayout
     */
    private final LinearLayout linearLayout;

    /*--------------------------------------------构造函数 开始----------------------------------------------*/
    public PostItemBinding(DataBindingComponent bindingComponent, View root) {
        //调用私有构造函数，先通过 mapBindings 找出布局中的各个 view
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * mapBindings returns 3 views: index 0 is the root LinearLayout, 1 goes to nameView and 2 to
     * bodyView, passed to super in body, name order. localFieldCount 2 gives observable slots 0
     * and 1.
     */
    private PostItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        //调用父类的构造函数
        super(bindingComponent, root, 2, (TextView) bindings[2], (TextView) bindings[1]);
        //设置布局文件的根布局，这里为 LinearLayout
        this.linearLayout = (LinearLayout) bindings[0];
        // mapBindings has already used these tags to find the views, so clearing them leaves the tag
        // slot free.
        this.linearLayout.setTag(null);
        this.bodyView.setTag(null);
        this.nameView.setTag(null);
        //设置根布局的 tag
        this.setRootTag(root);
        //调用类ViewDataBinding的方法：invalidateAll()
        this.invalidateAll();
    }
    /*--------------------------------------------构造函数 结束----------------------------------------------*/


    /*--------------------------------------------onFieldChange 开始----------------------------------------------*/
    /**
     * 监控数据变化的逻辑入口（这是个抽象方法哦）
     * @param localFieldId 被改变的变量的索引
     * @param obj 被改变的变量的值
     * @param fieldId 发生改变的属性的 BR id
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        //localFieldId == 0 对应 post.user
        if(localFieldId == 0){
            return this.onChangeUser((User) obj, fieldId);
        }else if(localFieldId == 1){
            //localFieldId == 1 对应 Comment
            return this.onChangeComment((Comment) obj, fieldId);
        }
        // Unknown slots report no change, so no rebind is scheduled.
        return false;
    }

    /**
     * 当需要进行重新绘制的时候，调用这个方法，驱动 view 的重新绘制
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        String userName = null;
        String postBody = null;
        // Bits are read and cleared under one lock; a change that arrives while views are being
        // set adds new bits and schedules another pass instead of being lost.
        synchronized (this){
            /**
             * 取出 mDirtyFlags 并清零，
             * 每一个 bit 位代表外部可能要刷新的变量
             */
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        //获取变量：post
        Post post = this.mPost;

        // 31 (0x1F) covers every bit; with none set, no getter is called.
        if((dirtyFlags & 31L) != 0L){
            // 23 = 0x17 = bits 0x1, 0x2, 0x4 and 0x10, so each of these refreshes the name.
            if((dirtyFlags & 23L) != 0L){
                //获取变量：post.user
                User user = null;
                // A null post or user leaves userName null, which clears the text.
                if(post != null){
                    user = post.getUser();
                }
                //注册对 post.user 的监听
                this.updateRegistration(0, user);

                //获取变量：post.user.name
                if(user != null){
                    userName = user.getName();
                }
            }

            // 26 = 0x1A = bits 0x2, 0x8 and 0x10; a null post leaves the body null.
            if((dirtyFlags & 26L) != 0L && post != null){
                //获取变量：post.body
                postBody = post.getBody();
            }
        }

        //给评论内容赋值
        if((dirtyFlags & 26L) != 0){
            TextViewBindingAdapter.setText(this.bodyView, postBody);
        }

        //给用户名字赋值
        if((dirtyFlags & 23L) != 0){
            TextViewBindingAdapter.setText(this.nameView, userName);
        }

    }

    //判断是否有需要改变的变量
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    //给需要重新绘制的变量加上标记
    @Override
    public void invalidateAll() {
        // Only bit 0x10 is set; it lies inside both 23 and 26, so the next pass refreshes name and
        // body.
        synchronized (this) {
            //标记所有绑定都需要重新执行
            this.mDirtyFlags = 16;
        }
        //调用ViewDataBinding 类的 requestRebind() 方法
        this.requestRebind();
    }
    /*-------------------------------------onFieldChange 结束----------------------------------------------*/


    /*----------------------------------判断变量 post.user 的状态变化 开始------------------------------------------------*/
    private boolean onChangeUser(User user, int fieldId) {
        // fieldId 0 means the whole User changed; 30 is one property, mapped to its own bit.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /*----------------------------------判断变量 post.user 的状态变化 结束------------------------------------------------*/


    /*----------------------------------判断变量 comment 的状态变化 开始------------------------------------------------*/
    private boolean onChangeComment(Comment comment, int fieldId) {
        // fieldId 0 sets 0x2, which is in both masks and refreshes both views; 6 sets 0x8, which
        // only the body mask 26 contains.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /*----------------------------------判断变量 comment 的状态变化 结束------------------------------------------------*/
}
