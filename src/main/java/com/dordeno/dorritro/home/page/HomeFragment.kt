package com.dordeno.dorritro.home.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.databinding.HomeTabTemplateBinding
import app.home.databinding.HomeTemplateListBinding
import com.dordeno.dorritro.home.viewmodel.TemplateListViewModel
import com.dordeno.dorritro.router.ModuleServiceMgr
import com.dordeno.dorritro.template.TemplatePackageList
import com.lorlavia.mobile.tools.service.template.ITemplatePackageListener
import com.lorlavia.mobile.tools.service.template.ITemplateService2
import com.lorlavia.mobile.tools.service.template.VidTemplate
import kotlinx.coroutines.launch

/**
 * The home feed shown in MainActivity's fragmentContainer (layout fragment_home_tab_template).
 */
class HomeFragment : Fragment() {

  /**
   * Page of the template list being shown; pages start at 1, as in the "groupCode_pageIndex" keys
   * of TemplateListViewModel's cache.
   */
  var pageIndex = 1

  private var binding: HomeTabTemplateBinding? = null

  private val viewModel by lazy { ViewModelProvider(this).get(TemplateListViewModel::class.java) }

  /** The home template groups: one tag in rvTemplateTag and one page in viewPagerTemplate each. */
  private val groups = ArrayList<TemplatePackageList.TemplateGroupListBean>()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val homeBinding = HomeTabTemplateBinding.inflateFrom(inflater, container, false)
    binding = homeBinding
    return homeBinding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val homeBinding = binding ?: return
    homeBinding.rvTemplateTag.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    homeBinding.rvTemplateTag.adapter = TextAdapter({ groups.map { it.title ?: "" } }) {
      homeBinding.viewPagerTemplate.currentItem = it
    }
    homeBinding.viewPagerTemplate.adapter = GroupPageAdapter()
    viewModel.templateGroupMap.observe(viewLifecycleOwner) {
      homeBinding.viewPagerTemplate.adapter?.notifyDataSetChanged()
    }
    ModuleServiceMgr.getService(ITemplateService2::class.java)
      ?.requestTemplatePackageList(MODEL_HOME, null, null, object : ITemplatePackageListener {
        override fun onNetSuccess(obj: Any?) {
          val list = (obj as? TemplatePackageList)?.templateGroupListBeanList ?: return
          view.post {
            groups.clear()
            groups.addAll(list)
            homeBinding.rvTemplateTag.adapter?.notifyDataSetChanged()
            homeBinding.viewPagerTemplate.adapter?.notifyDataSetChanged()
          }
        }

        override fun onNetFailed() {
        }
      })
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  /** One page of fragment_home_template_list per group, listing the group's templates of pageIndex. */
  private inner class GroupPageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = groups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val page = HomeTemplateListBinding.inflateFrom(LayoutInflater.from(parent.context), parent, false)
      page.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
      page.rvTemplateList.layoutManager = LinearLayoutManager(parent.context)
      page.root.tag = page
      return object : RecyclerView.ViewHolder(page.root) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val page = holder.itemView.tag as HomeTemplateListBinding
      val group = groups[position]
      val groupCode = group.groupcode?.toLongOrNull() ?: return
      val cached = viewModel.getTemplateListFromCache(groupCode, pageIndex)
      if (cached == null) {
        viewModel.requestTemplateGroupDetail(groupCode, pageIndex, PAGE_SIZE, viewCount = 0)
      }
      val templates: List<VidTemplate> = cached ?: emptyList()
      page.rvTemplateList.adapter = TextAdapter({ templates.map { it.title ?: "" } }) {
        openTemplate(group)
      }
    }
  }

  /** Hands the loaded lists to the editor's template wheel, as setTemplateWheel does. */
  private fun openTemplate(group: TemplatePackageList.TemplateGroupListBean) {
    val allLocalTemplateList = HashMap<String, MutableList<VidTemplate>>()
    viewModel.templateGroupMap.value?.forEach { (key, list) -> allLocalTemplateList[key] = list.toMutableList() }
    viewLifecycleOwner.lifecycleScope.launch {
      setTemplateWheel(allLocalTemplateList, group, this@HomeFragment)
    }
  }

  /** A plain list of texts; a click hands on the position. */
  private class TextAdapter(
    private val texts: () -> List<String>,
    private val onClick: (Int) -> Unit
  ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = texts().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
      object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      (holder.itemView as TextView).text = texts()[position]
      holder.itemView.setOnClickListener { onClick(holder.bindingAdapterPosition) }
    }
  }

  companion object {
    /** The template-centre model of the home groups. */
    const val MODEL_HOME = "home"
    const val PAGE_SIZE = 20
  }
}
