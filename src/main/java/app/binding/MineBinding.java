/*
 * Holds typed references to the eleven child views of the fragment_mine layout under its
 * LinearLayout root. These are the record, download and order texts with their icons, a
 * description, a phone number text, a title, a FragmentContainerView and a ConstraintLayout.
 * inflate creates the tree and gives the root to bind. bind checks the ids in a fixed order and
 * constructs the binding only when every one resolves. Otherwise it throws a NullPointerException
 * naming the first id that could not be found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvirex.ringtone.R;

/**
 * View Binding 类，用于访问 fragment_mine.xml 布局文件中的视图
 */
public final class MineBinding implements ViewBinding {
    
    /**
     * 布局文件的根视图
     */
    @NonNull
    public final LinearLayout rootView;
  
    /**
     * 以下是对应布局文件中各个视图的引用
     */
    @NonNull public final TextView auditionRecord;           // 试听记录文本
    @NonNull public final ImageView auditionRecordImg;       // 试听记录图标
    @NonNull public final TextView description;              // 描述文本
    @NonNull public final TextView download;                 // 下载文本
    @NonNull public final ImageView downloadImg;            // 下载图标
    /**
     * The view with id fragmentContainerView must be a FragmentContainerView or a subclass. Any
     * other class fails the typed assignment in bind with a ClassCastException.
     */
    @NonNull public final FragmentContainerView fragmentContainerView;  // Fragment 容器
    /**
     * Declared as ConstraintLayout, so the view with id linearLayoutCompat must be a
     * ConstraintLayout or a subclass, or bind throws ClassCastException.
     */
    @NonNull public final ConstraintLayout linearLayoutCompat;          // 主要的约束布局
    @NonNull public final TextView orderRecord;             // 订单记录文本
    @NonNull public final ImageView orderRecordImg;         // 订单记录图标
    @NonNull public final TextView phoneNum;                // 手机号码文本
    @NonNull public final TextView title;                   // 标题文本
  
    /**
     * 构造函数：初始化所有视图引用
     */
    public MineBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView auditionRecord,
      @NonNull ImageView auditionRecordImg,
      @NonNull TextView description,
      @NonNull TextView download,
      @NonNull ImageView downloadImg,
      @NonNull FragmentContainerView fragmentContainerView,
      @NonNull ConstraintLayout linearLayoutCompat,
      @NonNull TextView orderRecord,
      @NonNull ImageView orderRecordImg,
      @NonNull TextView phoneNum,
      @NonNull TextView title) {
      // Stores all eleven references without checking any of them. Only instances from bind are
      // known to have every view present.
      this.rootView = rootView;
      this.auditionRecord = auditionRecord;
      this.auditionRecordImg = auditionRecordImg;
      this.description = description;
      this.download = download;
      this.downloadImg = downloadImg;
      this.fragmentContainerView = fragmentContainerView;
      this.linearLayoutCompat = linearLayoutCompat;
      this.orderRecord = orderRecord;
      this.orderRecordImg = orderRecordImg;
      this.phoneNum = phoneNum;
      this.title = title;
    }
  
    /**
     * 获取根视图
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }
  
    /**
     * 使用 LayoutInflater 创建 binding 对象
     */
    @NonNull
    public static MineBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflating with no parent leaves the root detached and without layout params from a
      // container.
      return inflate(inflater, null, false);
    }
  
    /**
     * 使用 LayoutInflater 创建并添加到父布局的 binding 对象
     */
    @NonNull
    public static MineBinding inflate(
        @NonNull LayoutInflater inflater, 
        @Nullable ViewGroup parent, 
        boolean attachToParent) {
      // The parent is used for layout params only, and attachment is left to the addView below.
      View root = inflater.inflate(R.layout.fragment_mine, parent, false);
      // addView is called on parent directly, so attachToParent true requires a non-null parent.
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
    public static MineBinding bind(@NonNull View rootView) {
      // id outlives the labeled block, so after a break it still names the lookup that failed.
      int id;
      // Any null result breaks to the throw after this block, skipping every later lookup. For
      // example, if audition_record and audition_record_img resolve but description does not, the
      // exception names description and download through title are never searched.
      missingId: {
        // 依次查找并绑定每个视图
        id = R.id.audition_record;
        TextView auditionRecord = ViewBindings.findChildViewById(rootView, id);
        if (auditionRecord == null) {
          break missingId;
        }
  
        id = R.id.audition_record_img;
        ImageView auditionRecordImg = ViewBindings.findChildViewById(rootView, id);
        if (auditionRecordImg == null) {
          break missingId;
        }
  
        id = R.id.description;
        TextView description = ViewBindings.findChildViewById(rootView, id);
        if (description == null) {
          break missingId;
        }
  
        id = R.id.download;
        TextView download = ViewBindings.findChildViewById(rootView, id);
        if (download == null) {
          break missingId;
        }
  
        id = R.id.download_img;
        ImageView downloadImg = ViewBindings.findChildViewById(rootView, id);
        if (downloadImg == null) {
          break missingId;
        }
  
        // This id and linearLayoutCompat are camelCase while their neighbours are snake_case. Each
        // R.id name follows its layout id exactly, so a rename must change both.
        id = R.id.fragmentContainerView;
        FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
        if (fragmentContainerView == null) {
          break missingId;
        }
  
        id = R.id.linearLayoutCompat;
        ConstraintLayout linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
        if (linearLayoutCompat == null) {
          break missingId;
        }
  
        id = R.id.order_record;
        TextView orderRecord = ViewBindings.findChildViewById(rootView, id);
        if (orderRecord == null) {
          break missingId;
        }
  
        id = R.id.order_record_img;
        ImageView orderRecordImg = ViewBindings.findChildViewById(rootView, id);
        if (orderRecordImg == null) {
          break missingId;
        }
  
        id = R.id.phone_num;
        TextView phoneNum = ViewBindings.findChildViewById(rootView, id);
        if (phoneNum == null) {
          break missingId;
        }
  
        // This is the last lookup. After it the root is cast to LinearLayout, which throws
        // ClassCastException for a root of another class even when all eleven children were found.
        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
          break missingId;
        }
  
        // 所有视图都成功绑定，返回 MineBinding 实例
        return new MineBinding((LinearLayout) rootView, auditionRecord, auditionRecordImg,
            description, download, downloadImg, fragmentContainerView, linearLayoutCompat,
            orderRecord, orderRecordImg, phoneNum, title);
      }
      // 如果有任何视图未找到，抛出异常
      String missingId = rootView.getResources().getResourceName(id);
      // getResourceName yields the package:type/entry name used in the message.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
