/*
 * Shows the tool box items as a three-column grid. The items come from a shared data manager,
 * which this activity registers with once the list is set up and unregisters from on destroy.
 */
package com.selterel.vidbox.page

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selterel.vidbox.R
import adapter.ToolBoxAdapter
import toolbox.ToolBoxDataManager

class ToolBoxActivity : AppCompatActivity(){

    private lateinit var recyclerView: RecyclerView

    private fun initRecyclerView() {
        recyclerView = findViewById(R.id.vidbox_recyclerview)
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        // The adapter gets the manager's item list as it is when the activity is created.
        recyclerView.adapter = ToolBoxAdapter(this, ToolBoxDataManager.getInstance().getItems())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vidbox_activity_tool_box)
        initRecyclerView()
        // This register is paired with the unregister in onDestroy.
        ToolBoxDataManager.getInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ToolBoxDataManager.getInstance().unregister(this)
    }

}
