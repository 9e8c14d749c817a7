/*
 * Popup that edits the server address in one of two modes: IP with port and an HTTPS flag, or a
 * domain. On opening it binds views, adds the two tabs and then shows the stored mode and values.
 * Save validates the active tab's input, empties the stored settings through clearAll, writes the
 * new values and blanks the other mode's fields.
 */
package com.solmetix.intellectualizationpda.rfid.login;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.base.BaseSpUtils;
import com.solmetix.intellectualizationpda.base.pop.BasePopWindow;

public class Pop_IpConfig extends BasePopWindow {

    /**
     * These views are bound by ButterKnife.bind in initView, so they are null until initView has
     * run.
     */
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.ipAddress)
    AppCompatEditText ipAddress;
    @BindView(R.id.ipPort)
    AppCompatEditText ipPort;
    @BindView(R.id.domain)
    AppCompatEditText domain;
    @BindView(R.id.lay_ip)
    LinearLayout lay_ip;
    @BindView(R.id.lay_domain)
    LinearLayout lay_domain;
    @BindView(R.id.cancle)
    TextView cancle;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.isHttps)
    TextView isHttps;


    /**
     * Matches a dotted quad whose four parts are each 0–255. For example "250" matches 25[0-5],
     * "204" matches 2[0-4]\d, and "7" or "199" match [01]?\d\d?.
     */
    public static final String REGEX_IP="((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)";



    public Pop_IpConfig(Context context, boolean showAsCenter) {
        super(context, true);
    }

    @Override
    protected void initView(View view, Context context) {
        // Binding must come first because initTabLayout uses tabLayout. initTabLayout must run
        // before upDateUI, because getTabAt(0) and getTabAt(1) return null until the tabs are
        // added.
        ButterKnife.bind(this,view);
        initTabLayout();
        upDateUI();


    }

    /**
     * A non-empty stored domain decides the mode; otherwise the popup opens on the IP tab.
     */
    private void upDateUI() {
        // TabLayout selects the first added tab automatically, so selecting tab 0 again does not
        // fire onTabSelected. That is why the layout visibility is set here directly.
        if(StringUtils.isEmpty(BaseSpUtils.getInstance().getDomain())){
            TabLayout.Tab tabAt = tabLayout.getTabAt(0);
            tabAt.select();
            lay_ip.setVisibility(View.VISIBLE);
            lay_domain.setVisibility(View.GONE);

            String ip = BaseSpUtils.getInstance().getIpAddress();
            setIpRecord(ip);

        }else {
            TabLayout.Tab tabAt = tabLayout.getTabAt(1);
            tabAt.select();
            lay_ip.setVisibility(View.GONE);
            lay_domain.setVisibility(View.VISIBLE);
            String domainTxt = BaseSpUtils.getInstance().getDomain();
            domain.setText(domainTxt);
        }

    }

    /**
     * An empty stored IP returns early, which leaves the port field and HTTPS toggle at their
     * layout defaults.
     */
    private void setIpRecord(String ip) {
        if(!StringUtils.isEmpty(ip)){
            ipAddress.setText(ip);
        }else {
            return;
        }
        String port = BaseSpUtils.getInstance().getIpPort();
        if(!StringUtils.isEmpty(port)){
            ipPort.setText(port);
        }
        // The HTTPS choice is held as the TextView's selected state; saveIpOrDomain reads that
        // state back.
        boolean booHttps = BaseSpUtils.getInstance().getIsHttps();
        isHttps.setSelected(booHttps);
    }

    @Override
    @OnClick({R.id.cancle,R.id. save,R.id. isHttps})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.cancle:
                dismiss();
                break;
            case R.id.isHttps:
                // Each tap flips the flag, which is only written to storage when Save is pressed.
                isHttps.setSelected(!isHttps.isSelected());
                break;
            case R.id.save:
                saveIpOrDomain();
                break;
        }
    }

    private void saveIpOrDomain() {
        // Tab position 0 is the IP form, following the title order set in initTabLayout.
        if(tabLayout.getSelectedTabPosition()==0){
            String ipString = ipAddress.getText().toString().trim();
            // Only the IP is validated; the port is stored as typed after trimming, including as
            // an empty string.
            if(!RegexUtils.isIP(ipString)) {
                ToastUtils.showShort("请输入合法的IP地址");
                return;
            }
            // clearAll runs first, so the values written next go into an emptied store rather than
            // being mixed with older entries.
            BaseSpUtils.getInstance().clearAll();
            BaseSpUtils.getInstance().saveIpAddress(ipString);

            String portString = ipPort.getText().toString().trim();
            BaseSpUtils.getInstance().saveIpPort(portString);
            BaseSpUtils.getInstance().saveIsHttps(isHttps.isSelected());
            // Blanking the domain makes upDateUI reopen on the IP tab next time.
            BaseSpUtils.getInstance().saveDomain("");

           dismiss();

        }else {
            // The domain is not trimmed. Empty input, or input starting with "http" or "Http", is
            // rejected, so "example.com" is accepted while an http-prefixed address is refused.
            String domainString = domain.getText().toString();
            if(StringUtils.isEmpty(domainString)||(domainString.startsWith("http")||domainString.startsWith("Http"))){
                ToastUtils.showShort("请输入合法的域名");
                return;
            }

            BaseSpUtils.getInstance().clearAll();
            BaseSpUtils.getInstance().saveDomain(domainString);
            // IP and port are blanked, and no HTTPS flag is written in this branch, so it stays as
            // clearAll left it.
            BaseSpUtils.getInstance().saveIpAddress("");
            BaseSpUtils.getInstance().saveIpPort("");
           dismiss();

        }
    }

    /**
     * The order of the titles fixes the tab positions: 0 is IP and 1 is domain. upDateUI and
     * saveIpOrDomain both rely on this order.
     */
    private void initTabLayout() {
        String[] titles={"配置IP地址","配置域名"};
        for (int i = 0; i < 2; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(titles[i]);
            tabLayout.addTab(tab);
        }

        // Switching tabs only toggles which form is visible; the fields keep their text until Save
        // or the popup closes.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabLayout.getSelectedTabPosition();
                if(tabLayout.getSelectedTabPosition()==0){
                    lay_domain.setVisibility(View.GONE);
                    lay_ip.setVisibility(View.VISIBLE);
                }else {
                    lay_domain.setVisibility(View.VISIBLE);
                    lay_ip.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }



    @Override
    protected int initLayoutId() {
        return R.layout.rfid_ipconfig;
    }
}
