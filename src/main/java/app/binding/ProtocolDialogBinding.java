/*
 * Binds the fragment_protocol_dialog layout, a ScrollView root holding agree and deny buttons, a
 * title, a message, a privacy text, a MaterialCheckBox and one more TextView. inflate creates the
 * tree and passes its root to bind. bind looks the seven views up in order and returns a binding
 * only if all resolve and the root is a ScrollView. Otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvirex.ringtone.R;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * View Binding 类，用于访问 fragment_protocol_dialog.xml 布局文件中的视图
 */
public final class ProtocolDialogBinding implements ViewBinding {
    
    /**
     * 布局文件的根视图
     */
    @NonNull
    public final ScrollView rootView;
  
    /**
     * 以下是对应布局文件中各个视图的引用
     */
    @NonNull public final Button agree;              // 同意按钮
    @NonNull public final Button deny;               // 拒绝按钮
    @NonNull public final TextView message;          // 消息文本
    @NonNull public final TextView protocolPrivacy;  // 隐私协议
    /**
     * Typed as MaterialCheckBox, so the view with id radioButton must be that class or a subclass.
     * Otherwise bind fails on the typed assignment with a ClassCastException.
     */
    @NonNull public final MaterialCheckBox radioButton;  // 协议同意复选框
    @NonNull public final TextView title;           // 标题
    @NonNull public final TextView tvSelfUpdate;    // 自更新相关文本
  
    /**
     * 构造函数：初始化所有视图引用
     */
    public ProtocolDialogBinding(
      @NonNull ScrollView rootView,
      @NonNull Button agree,
      @NonNull Button deny,
      @NonNull TextView message,
      @NonNull TextView protocolPrivacy,
      @NonNull MaterialCheckBox radioButton,
      @NonNull TextView title,
      @NonNull TextView tvSelfUpdate) {
      // Plain assignments with no checks. The non-null fields are guaranteed only for instances
      // produced by bind.
      this.rootView = rootView;
      this.agree = agree;
      this.deny = deny;
      this.message = message;
      this.protocolPrivacy = protocolPrivacy;
      this.radioButton = radioButton;
      this.title = title;
      this.tvSelfUpdate = tvSelfUpdate;
    }
  
    /**
     * 获取根视图
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
      return rootView;
    }
  
    /**
     * 使用 LayoutInflater 创建 binding 对象
     */
    @NonNull
    public static ProtocolDialogBinding inflate(@NonNull LayoutInflater inflater) {
      // No parent means the root is built detached and its layout params come from no container.
      return inflate(inflater, null, false);
    }
  
    /**
     * 使用 LayoutInflater 创建并添加到父布局的 binding 对象
     */
    @NonNull
    public static ProtocolDialogBinding inflate(
        @NonNull LayoutInflater inflater, 
        @Nullable ViewGroup parent, 
        boolean attachToParent) {
      // The parent feeds only the layout params, and attaching is done explicitly below.
      View root = inflater.inflate(R.layout.fragment_protocol_dialog, parent, false);
      // If attachToParent is true, parent must not be null, since addView is called on it
      // unguarded.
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
    public static ProtocolDialogBinding bind(@NonNull View rootView) {
      // id stays in scope past the labeled block, so the throw can name the lookup that failed.
      int id;
      // Each check breaks to the throw on a null result, and the return is reached only when all
      // seven succeed. For example, with agree present but deny missing, id holds R.id.deny and
      // the remaining five views are not searched.
      missingId: {
        // 依次查找并绑定每个视图
        id = R.id.agree;
        Button agree = ViewBindings.findChildViewById(rootView, id);
        if (agree == null) {
          break missingId;
        }
  
        id = R.id.deny;
        Button deny = ViewBindings.findChildViewById(rootView, id);
        if (deny == null) {
          break missingId;
        }
  
        id = R.id.message;
        TextView message = ViewBindings.findChildViewById(rootView, id);
        if (message == null) {
          break missingId;
        }
  
        id = R.id.protocol_privacy;
        TextView protocolPrivacy = ViewBindings.findChildViewById(rootView, id);
        if (protocolPrivacy == null) {
          break missingId;
        }
  
        id = R.id.radioButton;
        MaterialCheckBox radioButton = ViewBindings.findChildViewById(rootView, id);
        if (radioButton == null) {
          break missingId;
        }
  
        // R.id.title is also looked up by MineBinding. Each lookup searches only under the
        // rootView it is given, so the same id in two layouts does not clash.
        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
          break missingId;
        }
  
        // This is the final lookup. The root is then cast to ScrollView, and a root of another
        // class throws ClassCastException.
        id = R.id.tv_self_update;
        TextView tvSelfUpdate = ViewBindings.findChildViewById(rootView, id);
        if (tvSelfUpdate == null) {
          break missingId;
        }
  
        // 所有视图都成功绑定，返回 ProtocolDialogBinding 实例
        return new ProtocolDialogBinding((ScrollView) rootView, agree, deny, message, protocolPrivacy,
            radioButton, title, tvSelfUpdate);
      }
      // 如果有任何视图未找到，抛出异常
      String missingId = rootView.getResources().getResourceName(id);
      // The message holds the full package:type/entry name of the first missing id.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
