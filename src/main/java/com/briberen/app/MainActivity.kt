/*
 * The launcher screen. It initialises Repository, refuses to go on when SecurityGuard reports an
 * unsafe environment, and otherwise hosts the four tab fragments under the bottom navigation,
 * each added on first selection and then shown or hidden. After the bootstrap refresh it offers
 * the update dialog when the server announces a newer version code.
 */
package com.briberen.app

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.pm.PackageInfoCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.briberen.app.data.Repository
import com.briberen.app.databinding.ActivityMainBinding
import com.briberen.app.ui.AppFragment
import com.briberen.app.ui.DiscoverFragment
import com.briberen.app.ui.HomeFragment
import com.briberen.app.ui.MineFragment
import com.briberen.app.ui.showUpdateDialog
import com.briberen.app.util.SecurityGuard

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding

    /** 底部导航项 → 碎片 tag */
    private val tags = linkedMapOf(
        R.id.nav_home to "home", R.id.nav_app to "app", R.id.nav_discover to "discover", R.id.nav_mine to "mine"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // HomeFragment takes its callbacks in the constructor, so a restored one is built here too.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == HomeFragment::class.java.name) newHome() else super.instantiate(classLoader, className)
        }
        super.onCreate(savedInstanceState)
        Repository.init(this)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 运行环境不安全：提示后不再继续
        SecurityGuard.unsafeReason()?.let { reason ->
            AlertDialog.Builder(this).setMessage(reason).setCancelable(false)
                .setPositiveButton("退出") { _, _ -> finish() }.show()
            return
        }

        binding.bottomNav.setOnItemSelectedListener { item -> showTab(item.itemId); true }
        showTab(binding.bottomNav.selectedItemId)
        Repository.fetchStatus()
        Repository.refreshBootstrap { data, _ ->
            val s = data?.settings ?: return@refreshBootstrap
            if (!isFinishing && s.updateEnabled && s.updateCode > versionCode()) {
                showUpdateDialog(this, s.updateTitle, s.updateContent, s.updateUrl, s.forceUpdate)
            }
        }
    }

    private fun newHome() = HomeFragment(
        onOpenTab = { tab ->
            binding.bottomNav.selectedItemId = R.id.nav_app
            (supportFragmentManager.findFragmentByTag("app") as? AppFragment)?.selectTab(tab.id)
        },
        onOpenMine = { binding.bottomNav.selectedItemId = R.id.nav_mine }
    )

    private fun showTab(itemId: Int) {
        val fm = supportFragmentManager
        val tx = fm.beginTransaction()
        tags.forEach { (id, tag) ->
            val f = fm.findFragmentByTag(tag)
            when {
                id != itemId -> f?.let { tx.hide(it) }
                f != null -> tx.show(f)
                else -> tx.add(R.id.nav_container, newFragment(id), tag)
            }
        }
        tx.commitNow()
    }

    private fun newFragment(itemId: Int): Fragment = when (itemId) {
        R.id.nav_app -> AppFragment()
        R.id.nav_discover -> DiscoverFragment()
        R.id.nav_mine -> MineFragment()
        else -> newHome()
    }

    private fun versionCode(): Long =
        PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))
}
