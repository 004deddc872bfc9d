/*
 * Gives typed access to the single RecyclerView of the fragment_local_ringtone layout, whose root
 * is a FrameLayout. inflate creates the tree and hands the root to bind. bind finds content_rv and
 * then either returns a binding or throws a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvirex.ringtone.R;

/**
 * View Binding 类，用于访问 fragment_local_ringtone.xml 布局文件中的视图
 */
public final class LocalRingtoneBinding implements ViewBinding {
    
    /**
     * 布局文件的根视图
     */
    @NonNull
    public final FrameLayout rootView;
  
    /**
     * 以下是对应布局文件中各个视图的引用
     */
    @NonNull public final RecyclerView contentRecycler;  // 内容列表区域
  
    /**
     * 构造函数：初始化所有视图引用
     */
    public LocalRingtoneBinding(
      @NonNull FrameLayout rootView,
      @NonNull RecyclerView contentRv) {
      // The parameter contentRv is stored in the field contentRecycler, so callers see only the
      // field name. No null check is done here.
      this.rootView = rootView;
      this.contentRecycler = contentRv;
    }
  
    /**
     * 获取根视图
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }
  
    /**
     * 使用 LayoutInflater 创建 binding 对象
     */
    @NonNull
    public static LocalRingtoneBinding inflate(@NonNull LayoutInflater inflater) {
      // A null parent and false leave the root detached and without container layout params.
      return inflate(inflater, null, false);
    }
  
    /**
     * 使用 LayoutInflater 创建并添加到父布局的 binding 对象
     */
    @NonNull
    public static LocalRingtoneBinding inflate(
        @NonNull LayoutInflater inflater, 
        @Nullable ViewGroup parent, 
        boolean attachToParent) {
      // The parent only shapes layout params. Attachment happens below and needs a non-null parent
      // when attachToParent is true.
      View root = inflater.inflate(R.layout.fragment_local_ringtone, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }
  
    /**
     * 将视图绑定到 binding 对象的具体方法
     * 这个方法会查找布局中的所有视图并绑定到相应的引用
     */
    @NonNull
    public static LocalRingtoneBinding bind(@NonNull View rootView) {
      // 绑定 content_rv 视图
      int id = R.id.content_rv;
      // With only one view to find, no labeled block is needed, and the missing case throws right
      // here.
      RecyclerView contentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contentRecycler == null) {
        // The message names the id in package:type/entry form, ending in id/content_rv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
  
      // 所有视图都成功绑定，返回 LocalRingtoneBinding 实例
      return new LocalRingtoneBinding((FrameLayout) rootView, contentRecycler);
    }
  }
