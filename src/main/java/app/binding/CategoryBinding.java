/*
 * Binds the fragment_category layout, whose root is a ConstraintLayout holding a TabLayout, a
 * search bar made of a wrapper, a container, an icon and a text, and a ViewPager2. Either inflate
 * overload creates the tree and passes its root to bind. bind resolves the six children in a fixed
 * order. A returned binding means all six were found and the root was a ConstraintLayout.
 * Otherwise bind throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixvirex.ringtone.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View Binding 类，用于访问 fragment_category.xml 布局文件中的视图
 */
public final class CategoryBinding implements ViewBinding {
    
    /**
     * 布局文件的根视图
     */
    @NonNull
    public final ConstraintLayout rootView;
  
    /**
     * 以下是对应布局文件中各个视图的引用
     */
    @NonNull public final TabLayout categoryLayout;              // 分类标签栏容器
    /**
     * categorySearch is a RelativeLayout and categorySearchWrapper a FrameLayout. bind requires
     * each id to resolve to that class or a subclass; otherwise the typed assignment throws
     * ClassCastException.
     */
    @NonNull public final RelativeLayout categorySearch;         // 搜索栏容器
    @NonNull public final FrameLayout categorySearchWrapper;     // 搜索栏包装器
    @NonNull public final ViewPager2 categoryViewPager;          // 分类内容显示区域
    @NonNull public final ImageView searchIcon;                  // 搜索图标
    @NonNull public final TextView searchText;                   // 搜索文本提示
  
    /**
     * 构造函数：初始化所有视图引用
     */
    public CategoryBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TabLayout categoryLayout,
      @NonNull RelativeLayout categorySearch,
      @NonNull FrameLayout categorySearchWrapper,
      @NonNull ViewPager2 categoryViewPager,
      @NonNull ImageView searchIcon,
      @NonNull TextView searchText) {
      // Assignment only. No validation happens here, so the non-null fields hold only for
      // instances produced by bind.
      this.rootView = rootView;
      this.categoryLayout = categoryLayout;
      this.categorySearch = categorySearch;
      this.categorySearchWrapper = categorySearchWrapper;
      this.categoryViewPager = categoryViewPager;
      this.searchIcon = searchIcon;
      this.searchText = searchText;
    }
  
    /**
     * 获取根视图
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }
  
    /**
     * 使用 LayoutInflater 创建 binding 对象
     */
    @NonNull
    public static CategoryBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates without a parent, so the root gets no layout params from a container and stays
      // detached.
      return inflate(inflater, null, false);
    }
  
    /**
     * 使用 LayoutInflater 创建并添加到父布局的 binding 对象
     */
    @NonNull
    public static CategoryBinding inflate(
        @NonNull LayoutInflater inflater, 
        @Nullable ViewGroup parent, 
        boolean attachToParent) {
      // The parent is passed only to derive layout params, and false defers attaching to the
      // explicit addView below.
      View root = inflater.inflate(R.layout.fragment_category, parent, false);
      // A true attachToParent with a null parent cannot work, because addView is invoked on parent
      // without a check.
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
    public static CategoryBinding bind(@NonNull View rootView) {
      // id survives the labeled block, so the code after it knows which lookup caused the break.
      int id;
      // A break from any of the six checks skips the return and falls through to the throw. For
      // example, if category_layout and category_search are found but category_search_wrapper is
      // not, the exception names category_search_wrapper and the later three views are never
      // looked up.
      missingId: {
        // 依次查找并绑定每个视图
        id = R.id.category_layout;
        TabLayout categoryLayout = ViewBindings.findChildViewById(rootView, id);
        if (categoryLayout == null) {
          break missingId;
        }

        id = R.id.category_search;
        RelativeLayout categorySearch = ViewBindings.findChildViewById(rootView, id);
        if (categorySearch == null) {
          break missingId;
        }
  
        id = R.id.category_search_wrapper;
        FrameLayout categorySearchWrapper = ViewBindings.findChildViewById(rootView, id);
        if (categorySearchWrapper == null) {
          break missingId;
        }

        // This id is spelled category_ViewPager, with mixed case. The R.id field name follows the
        // layout id exactly, so both must change together.
        id = R.id.category_ViewPager;
        ViewPager2 categoryViewPager = ViewBindings.findChildViewById(rootView, id);
        if (categoryViewPager == null) {
          break missingId;
        }
  
        id = R.id.search_icon;
        ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
        if (searchIcon == null) {
          break missingId;
        }

        // This is the final lookup. Right after it the root is cast to ConstraintLayout, which
        // throws ClassCastException for a root of any other class.
        id = R.id.search_text;
        TextView searchText = ViewBindings.findChildViewById(rootView, id);
        if (searchText == null) {
          break missingId;
        }
  
        // 所有视图都成功绑定，返回 CategoryBinding 实例
        return new CategoryBinding((ConstraintLayout) rootView, categoryLayout, categorySearch,
            categorySearchWrapper, categoryViewPager, searchIcon, searchText);
      }
      // 如果有任何视图未找到，抛出异常
      String missingId = rootView.getResources().getResourceName(id);
      // getResourceName expands the numeric id into its package:type/entry form for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
