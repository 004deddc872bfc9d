/*
 * Runs a search screen in which a text field sends queries to SearchViewModel, and the shared
 * query LiveData switches one container between a SearchFragment (the idle page) and a
 * SearchingFragment (results). The search button and keyboard actions both go through onClick,
 * which submits the field's text; the query observer then hides the keyboard, shows results, syncs
 * the field and logs an analytics event. Both fragments are tagged with their qualified class
 * names, and onCreate recovers them by tag before any show call, so a recreated activity reuses
 * the restored instances instead of adding duplicates. Back, the clear button and an emptied field
 * all return to SearchFragment.
 */
package com.eltavo.ringtone.ui.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import analytics.AnalyticsFacade
import analytics.EventParamsFactory
import com.ixvirex.ringtone.R
import app.ui.binding.SearchableBinding
import com.eltavo.ringtone.utils.KeyboardUtils
import dagger.hilt.android.AndroidEntryPoint
import com.eltavo.ringtone.IntentExtraDelegate

@Suppress("DEPRECATION")
@AndroidEntryPoint
class SearchableActivity : Hilt_SearchableActivity(), TextView.OnEditorActionListener,
    View.OnClickListener {

    // Binds to the view already set as content, or inflates a new binding.
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        // bind and inflate are static methods on the generated binding class, so they are invoked
        // with a null receiver. While nothing has been set as content, getChildAt(0) returns null
        // and the inflate path runs.
        SearchableBinding::class.java.run {
            val root = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            val result = if (root != null) {
                getMethod("bind", View::class.java).invoke(null, root)
            } else {
                getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater)
            }
            result as SearchableBinding
        }
    }

    private val viewModel by viewModels<SearchViewModel>()
    private var searchFragment: SearchFragment? = null
    private var searchingFragment: SearchingFragment? = null
    private val searchKey: String? by IntentExtraDelegate(null, String::class.java)
    /**
     * Set in onCreate before any query can be observed, because showSearchingFragment passes it to
     * newInstance.
     */
    private lateinit var titleList: List<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        titleList = arrayOf(
            resources.getString(R.string.category_audio_title_text),
            resources.getString(R.string.category_video_title_text),
        ).toList()

        // Restored fragments must be picked up here so that show and hide act on the instances the
        // FragmentManager already holds.
        supportFragmentManager.findFragmentByTag(SearchingFragment::class.qualifiedName)?.let {
            searchingFragment = it as SearchingFragment
        }

        supportFragmentManager.findFragmentByTag(SearchFragment::class.qualifiedName)?.let {
            searchFragment = it as SearchFragment
        }

        // Runs before any query is observed, so searchFragment is non-null by the time
        // showSearchingFragment calls hide on it.
        showSearchFragment()
        setupListeners()
        with(binding.searchText) {
            hint = resources.getString(R.string.ring_search_hint)
        }

        with(binding) {
            back.setOnClickListener(this@SearchableActivity)
        }

        // A deep link's "key" query parameter is submitted only on first creation, so recreation
        // does not submit it again.
        if (savedInstanceState == null) intent?.scheme?.let {
            intent.data?.let { uri ->
                uri.getQueryParameter("key")?.let { key ->
                    viewModel.submitSearch(this, key, true)
                }
            }
        }

        // The text watcher is already attached, so filling the field here also shows the clear
        // button, but it submits nothing.
        searchKey?.let {
            if (it.isNotEmpty()) {
                binding.searchText.setText(it, TextView.BufferType.EDITABLE)
            }
        }

        // Every submitted query hides the keyboard and switches to the results fragment. A
        // recreated activity gets the last query again: it only brings back the results page, if
        // that page was shown (read before showSearchFragment's transaction runs).
        var replay = savedInstanceState != null && viewModel.query.value != null
        val resultsShown = searchingFragment?.isHidden == false
        viewModel.query.observe(this) {
            if (replay) {
                replay = false
                if (resultsShown) showSearchingFragment()
                return@observe
            }
            KeyboardUtils.hideKeyboard(this@SearchableActivity, binding.searchText)
            binding.searchText.clearFocus()
            performSearch(it)
        }

        binding.searchText.requestFocus()
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Every listed IME action and the Enter key act like a tap on doSearch. Returning false
        // leaves the event to the editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND ||
            actionId == EditorInfo.IME_ACTION_SEARCH ||
            actionId == EditorInfo.IME_ACTION_DONE ||
            actionId == EditorInfo.IME_ACTION_NEXT ||
            (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
        ) {
            val query = binding.doSearch.let {
                onClick(it)
                false
            }
            return query
        }
        return false
    }

    private fun setupListeners() {
        binding.searchText.setOnEditorActionListener(this)

        binding.searchText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Whitespace counts as empty: typing "  " hides the clear button and shows the
                // idle page again.
                if (s.toString().trim().isEmpty()) {
                    binding.searchClear.visibility = View.GONE
                    showSearchFragment()
                } else {
                    binding.searchClear.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.doSearch.setOnClickListener(this)

        binding.searchClear.setOnClickListener {
            binding.searchText.text.clear()
            showSearchFragment()
        }
    }

    override fun onClick(v: View) {
        if (v.id == binding.doSearch.id) {
            // The third argument is true when the results fragment has not been created yet or is
            // hidden.
            viewModel.submitSearch(
                this,
                binding.searchText.text.toString(),
                searchingFragment?.isHidden ?: true
            )
        }

        if (v.id == binding.back.id) {
            onBackPressed()
        }
    }

    private fun performSearch(query: String) {
        showSearchingFragment()
        with(binding.searchText) {
            // Skipping identical text avoids a redundant watcher pass. A deep-link query "rain"
            // with an empty field is written in here.
            if (text.toString() != query) {
                setText(query)
            }
        }
        AnalyticsFacade.instance.trackEvent(this, "click_search_key", EventParamsFactory.searchParams(query, ""))
    }

    private fun showSearchFragment() {
        // The fragment is added only when no fragment holds its tag. Otherwise only the visibility
        // changes, and commit applies it asynchronously.
        if (searchFragment == null) searchFragment = SearchFragment()
        val fragment =
            supportFragmentManager.findFragmentByTag(SearchFragment::class.qualifiedName)
        supportFragmentManager.beginTransaction().apply {
            if (fragment == null) {
                add(
                    binding.fragmentContainerView.id,
                    searchFragment!!,
                    SearchFragment::class.qualifiedName
                )
            }
            show(searchFragment!!)
            // searchingFragment is still null until the first search.
            searchingFragment?.run { hide(this) }
            commit()
        }
    }

    private fun showSearchingFragment() {
        if (searchingFragment == null) searchingFragment =
            SearchingFragment.newInstance(titleList, 3, "VIDEO_SEARCH")
        val fragment =
            supportFragmentManager.findFragmentByTag(SearchingFragment::class.qualifiedName)
        supportFragmentManager.beginTransaction().apply {
            if (fragment == null) {
                add(
                    binding.fragmentContainerView.id,
                    searchingFragment!!,
                    SearchingFragment::class.qualifiedName
                )
            }
            show(searchingFragment!!)
            hide(searchFragment!!)
            commit()
        }
    }

    override fun onBackPressed() {
        // The back press is consumed only when the container holds a visible SearchingFragment.
        // The field is cleared and the idle page is shown instead of leaving the activity.
        supportFragmentManager.findFragmentById(binding.fragmentContainerView.id).let {
            if (null != it && it is SearchingFragment && !it.isHidden) {
                binding.searchText.text.clear()
                showSearchFragment()
            } else {
                super.onBackPressed()
            }
        }
    }

}
