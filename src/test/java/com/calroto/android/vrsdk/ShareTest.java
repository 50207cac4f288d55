/*
 * Drives SharePopwindow with a ShareModel parsed from JSON, with TestHost as its listener. The
 * tests check the cells it lists, what copy, cancel and cell clicks do, how extraData is converted
 * to a caller's class, and that share entities come back intact through a Parcel and through Java
 * serialization.
 */
package com.calroto.android.vrsdk;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Parcel;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroto.vr.R;
import com.cydetec.common.vr.browser.util.DataParseUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The share sheet as package code shows it (nothing in this build opens it), WeChat sharing and
 * the share models.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The first mini-program cell's iconBase64String. The tests only need the cell to end up with
     * a drawable and the string to come back unchanged after the round trips.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR4nGPQtvIiCTGMahjVMHw1AADrta8BjdzVaAAAAABJRU5ErkJggg==";
    /**
     * Two mini-program entries plus one copy entry, expected as three cells. extraData is a JSON
     * string inside JSON, so its quotes are escaped twice.
     */
    private static final String SHARE = "{\"miniprogram\":["
            + "{\"iconName\":\"好友\",\"iconBase64String\":\"" + PNG + "\",\"extraData\":\"{\\\"planCode\\\":\\\"P1\\\"}\"},"
            + "{\"iconName\":\"小程序\",\"userName\":\"gh_1\",\"path\":\"/house\",\"title\":\"House\"}],"
            + "\"copy\":{\"iconName\":\"复制\",\"url\":\"https://vr.example.com/1\"}}";

    private TestHost host;
    private Activity activity;

    @Before
    public void setUp() {
        host = TestHost.init();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Idling the main looper lets the RecyclerView lay out its cells before a test counts or
     * clicks them.
     */
    private SharePopwindow show(Activity on, String json) {
        SharePopwindow sheet = new SharePopwindow(on);
        sheet.setShareModel(DataParseUtil.fromJson(json, ShareModel.class));
        sheet.setShareListener(host);
        sheet.show();
        ShadowLooper.idleMainLooper();
        return sheet;
    }

    @Test
    public void sheetShowsMiniProgramCellsThenCopyAndCancelCloses() {
        SharePopwindow sheet = show(activity, SHARE);
        RecyclerView cells = sheet.rv_share;
        assertEquals(3, cells.getChildCount());
        assertEquals("好友", ((TextView) cells.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(((ImageView) cells.getChildAt(0).findViewById(R.id.iv_icon)).getDrawable());
        // The copy cell comes last and uses its own text view, tv_copy, instead of tv_title.
        assertEquals("复制", ((TextView) cells.getChildAt(2).findViewById(R.id.tv_copy)).getText().toString());

        sheet.findViewById(R.id.btn_cancel).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void copyCellCopiesTellsThePageAndCloses() {
        // The copy cell's page event only arrives if a VR screen has started, because starting its
        // fragment makes it the target of sendPageEvent.
        Activity vr = TestHost.openVr(new RsVrEntity("https://vr.example.com/1")).get();
        SharePopwindow sheet = show(vr, SHARE);
        sheet.rv_share.getChildAt(2).performClick();
        ClipboardManager clipboard = (ClipboardManager) vr.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://vr.example.com/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
        assertEquals("javascript:shareCopyClicked()", TestHost.lastJs(vr));

        // With an empty URL, nothing is copied, a toast reports the empty link, and the sheet
        // stays open.
        sheet = show(vr, "{\"copy\":{\"url\":\"\"}}");
        sheet.rv_share.getChildAt(0).performClick();
        assertEquals("链接为空", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
    }

    @Test
    public void cellWithExtraDataGoesToHostOtherToWeChat() {
        SharePopwindow sheet = show(activity, SHARE);
        sheet.rv_share.getChildAt(0).performClick();
        // The cell that has extraData goes to the host's onShareItemClick, and the sheet closes.
        assertEquals("[onShareItemClick {\"planCode\":\"P1\"}]", host.events.toString());
        assertFalse(sheet.isShowing());

        // The cell without extraData takes the other share path. The app it needs is not installed
        // under Robolectric, so only a toast appears.
        show(activity, SHARE).rv_share.getChildAt(1).performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Target class for convertToShareModel. Its field name matches the key inside extraData.
     */
    static class Plan {
        String planCode;
    }

    @Test
    public void convertToShareModelParsesExtraData() {
        MiniProgramData data = DataParseUtil.fromJson(SHARE, ShareModel.class).getMiniProgram().get(0);
        assertEquals("P1", data.convertToShareModel(Plan.class).planCode);
        // A null target class gives null, and so does a model that has no extraData.
        assertNull(data.convertToShareModel(null));
        assertNull(new MiniProgramData().convertToShareModel(Plan.class));
    }

    @Test
    public void shareModelsComeBackWholeFromAParcelAndSerialized() throws Exception {
        BaseShareEntity entity = DataParseUtil.fromJson(SHARE, BaseShareEntity.class);
        Parcel parcel = Parcel.obtain();
        entity.writeToParcel(parcel, 0);
        // The Parcel has to be rewound after writing, or createFromParcel reads from the end.
        parcel.setDataPosition(0);
        assertWhole(BaseShareEntity.CREATOR.createFromParcel(parcel));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(entity);
        assertWhole((BaseShareEntity) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject());
    }

    private static void assertWhole(BaseShareEntity back) {
        MiniProgramData first = back.getMiniprogram().get(0);
        assertEquals("好友", first.getIconName());
        assertEquals(PNG, first.getIconBase64String());
        assertEquals("{\"planCode\":\"P1\"}", first.extraData);
        // The JSON carries no shareType, so this checks that the value the model sets itself also
        // survives each round trip.
        assertEquals(RsVrShareType.MINI_PROGRAM.getVal(), first.shareType);
        assertEquals("/house", back.getMiniprogram().get(1).getPath());
        assertEquals("复制", back.getCopy().getIconName());
        assertEquals("https://vr.example.com/1", back.getCopy().getUrl());
    }
}
