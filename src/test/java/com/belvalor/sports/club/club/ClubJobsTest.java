/*
 * Robolectric tests, one per club task, that seed users, clubs and memberships on the server and
 * drive the club screens by taps and typing. Each test then checks both the screens and the
 * server's clubs, clubMembers, clubDynamics and card tables. Child screens are opened with
 * forResult and closed with finish so their answer returns to the caller, and postBadge plays the
 * crop screen's part by posting an image file on the event bus. From the checks shown, a
 * clubMembers status of 1 is a pending application and 2 an approved member. Club types 1, 2 and 3
 * show as 企, 学 and 社.
 */
package com.belvalor.sports.club.club;

import static com.belvalor.sports.club.AppTestSupport.addMember;
import static com.belvalor.sports.club.AppTestSupport.logIn;
import static com.belvalor.sports.club.AppTestSupport.newClub;
import static com.belvalor.sports.club.AppTestSupport.newUser;
import static com.belvalor.sports.club.Ui.confirm;
import static com.belvalor.sports.club.Ui.count;
import static com.belvalor.sports.club.Ui.finish;
import static com.belvalor.sports.club.Ui.forResult;
import static com.belvalor.sports.club.Ui.popup;
import static com.belvalor.sports.club.Ui.row;
import static com.belvalor.sports.club.Ui.rows;
import static com.belvalor.sports.club.Ui.start;
import static com.belvalor.sports.club.Ui.startNext;
import static com.belvalor.sports.club.Ui.tab;
import static com.belvalor.sports.club.Ui.tap;
import static com.belvalor.sports.club.Ui.text;
import static com.belvalor.sports.club.Ui.toast;
import static com.belvalor.sports.club.Ui.type;
import static com.belvalor.sports.club.club.ClubScreens.editExtras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.Ui;
import com.belvalor.sports.club.club.activity.ClubActivity;
import com.belvalor.sports.club.club.activity.ClubVipCardActivity;
import com.belvalor.sports.club.club.activity.ClubVipCardListActivity;
import com.belvalor.sports.club.club.activity.CreateClubActivity;
import com.belvalor.sports.club.club.activity.EditClubActivity;
import com.belvalor.sports.club.club.activity.SelectClubRolesActivity;
import com.belvalor.sports.club.club.activity.SelectClubTypeActivity;
import com.belvalor.sports.club.club.activity.SelectMatchFormatActivity;
import com.belvalor.sports.club.club.activity.SelectMemberLevelActivity;
import com.belvalor.sports.club.club.activity.SelectMemberPositionActivity;
import com.belvalor.sports.club.club.activity.SetClubNameActivity;
import com.belvalor.sports.club.club.activity.SetClubRemarkActivity;
import com.belvalor.sports.club.club.activity.UpdateClubMemberActivity;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.imagepicker.activity.ImageGridActivity;
import com.belvalor.sports.club.imagepicker.core.ImagePicker;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import standin.server.StandInServer;
import standin.server.Table;

/** One test per club job, each from its first screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ClubJobsTest {

    /**
     * Set anew before each test and read through Ui.row and Ui.rows to check effects on the
     * server.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // ClubScreens.setUp prepares the app and returns the server that the tests query.
        server = ClubScreens.setUp();
    }

    @After
    public void tearDown() {
        // Runs after each test, passed or failed, to close what Ui opened.
        Ui.closeAll();
    }

    /**
     * Finds one user's membership row in one club by matching both clubId and uid; the tests read
     * its status and level.
     */
    private JsonObject membership(int clubId, int uid) {
        return row(server, "clubMembers", r -> Table.i(r, "clubId") == clubId && Table.i(r, "uid") == uid);
    }

    /**
     * A user filters the club list to schools and applies to join a school club he does not own.
     * The application must show as pending on screen and be stored with status 1.
     */
    @Test
    public void browseFilterByTypeAndApplyToJoin() throws Exception {
        int me = newUser("球迷小赵");
        logIn(me);
        String name = "学院路足球俱乐部" + me;
        // Type 2 is the school type that the filter below selects, and the owner is another user
        // so that the join button is offered.
        int club = newClub(newUser("队长老周"), 2, name);

        ClubActivity home = start(ClubActivity.class);
        assertEquals(View.GONE, home.findViewById(R.id.club_state).getVisibility());
        ViewPager pager = (ViewPager) home.findViewById(R.id.club_viewpager);
        assertEquals("俱乐部", pager.getAdapter().getPageTitle(0));
        assertEquals("我的", pager.getAdapter().getPageTitle(1));

        tap(home, R.id.club_select_type);
        ListView types = (ListView) popup().findViewById(R.id.menu_list);
        // Picks 学校, which maps to club type 2 as the server count below assumes.
        types.performItemClick(null, 1, 0);   // 企业, 学校, 社会
        AppTestSupport.idle();
        assertEquals("学校", text(home, R.id.club_type_text));

        RecyclerView list = (RecyclerView) home.findViewById(R.id.search_club_list);
        // The count comes from the server because it may hold other type-2 clubs, and it is capped
        // at ten for the first page.
        int schools = rows(server, "clubs", c -> Table.i(c, "type") == 2).size();
        assertEquals(Math.min(10, schools), count(list));
        View first = row(list, 0);   // newest first
        assertEquals(name, text(first, R.id.sc_club_name));
        assertEquals("学", text(first, R.id.sc_club_type));
        assertEquals("北京市海淀区", text(first, R.id.sc_club_location));
        assertEquals("加入", text(first, R.id.sc_button_join));

        // Joining updates row 0 in place: the button turns to 审核中 and is disabled, so no second
        // application can be sent from it.
        tap(first.findViewById(R.id.sc_button_join));
        assertEquals("申请已提交，请等待审核", toast());
        assertEquals("审核中", text(row(list, 0), R.id.sc_button_join));
        assertFalse(row(list, 0).findViewById(R.id.sc_button_join).isEnabled());
        assertEquals(1, Table.i(membership(club, me), "status"));
    }

    /**
     * Three clubs: one owned by me (type 1), one joined with status 2 (type 3), and one where my
     * application is still status 1. 我的 must list the owned club and only the approved joined
     * club.
     */
    @Test
    public void myCreatedAndJoinedClubs() throws Exception {
        int me = newUser("组织者小钱");
        logIn(me);
        int other = newUser("别人");
        String mine = "我的俱乐部" + me;
        String joined = "我加入的俱乐部" + me;
        newClub(me, 1, mine);
        addMember(newClub(other, 3, joined), me, 2, 2);
        addMember(newClub(other, 3, "还在审核的俱乐部" + me), me, 1, 2);

        ClubActivity home = start(ClubActivity.class);
        // Page 1 of the pager is 我的.
        tab(home, R.id.club_viewpager, 1);
        RecyclerView own = (RecyclerView) home.findViewById(R.id.own_club_list);
        assertEquals(1, count(own));
        assertEquals(mine, text(row(own, 0), R.id.oc_club_name));
        assertEquals("企", text(row(own, 0), R.id.oc_club_type));

        // The joined list sits behind a second tab on the same page, and the pending club must not
        // appear in it.
        tap(home, R.id.my_club_join_tab);
        RecyclerView mineJoined = (RecyclerView) home.findViewById(R.id.joined_club_list);
        assertEquals(1, count(mineJoined));
        assertEquals(joined, text(row(mineJoined, 0), R.id.ic_club_name));
        assertEquals("社", text(row(mineJoined, 0), R.id.ic_club_type));
    }

    /** The crop screen's answer: the cropped badge on the event bus. */
    static File postBadge() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "badge.jpg");
        // A 64 by 64 bitmap written as a JPEG at quality 90 gives the screens a real image file to
        // take.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Subscribers receive it as an EventMessage keyed "file", and idle lets the subscribed
        // screen act on it before the caller checks the screen or the server.
        EventBus.getDefault().post(new EventMessage<>("file", f));
        AppTestSupport.idle();
        return f;
    }

    /**
     * Fills every field of the create screen through its child screens, posts a badge and saves.
     * It then checks the stored club row, the creator's membership, and that the home screen
     * switched to 我的 with the new club listed.
     */
    @Test
    public void createAClub() throws Exception {
        int me = newUser("创始人小孙");
        logIn(me);
        String name = "新星足球俱乐部" + me;
        ClubActivity home = start(ClubActivity.class);
        tap(home, R.id.create_club);
        CreateClubActivity create = startNext(CreateClubActivity.class);
        // Saving starts disabled on an empty form.
        assertFalse(create.findViewById(R.id.right_text_button).isEnabled());

        tap(create, R.id.cc_club_remark);
        SetClubRemarkActivity remark = forResult(create, SetClubRemarkActivity.class);
        type(remark, R.id.cr_input_remark, "周末在朝阳公园踢球");
        // The remark 周末在朝阳公园踢球 is 9 characters against a limit of 50.
        assertEquals("9/50", text(remark, R.id.cr_text_count));
        tap(remark, R.id.right_text_button);
        finish(create, remark);

        tap(create, R.id.cc_create_club_name);
        SetClubNameActivity setName = forResult(create, SetClubNameActivity.class);
        // Spaces are typed around the name on purpose; the shown name must come back trimmed.
        type(setName, R.id.cn_input_club_name, " " + name + " ");
        tap(setName, R.id.right_text_button);
        finish(create, setName);
        assertEquals(name, text(create, R.id.cc_show_club_name));

        tap(create, R.id.cc_create_club_attribute);
        SelectClubTypeActivity types = forResult(create, SelectClubTypeActivity.class);
        // Row 2 is 社会, which is stored below as type 3.
        tap(row((RecyclerView) types.findViewById(R.id.ca_recycler), 2));
        tap(types, R.id.right_text_button);
        finish(create, types);
        assertEquals("社会", text(create, R.id.cc_show_club_type));

        tap(create, R.id.cc_always_action_place);
        Dialog cities = ShadowDialog.getLatestDialog();
        ListView districts = (ListView) cities.findViewById(R.id.city_list);
        // District position 2 within 北京市 gives 朝阳区, and the stored cityCode is checked as the
        // value the screen sends for it.
        districts.performItemClick(null, 2, 0);   // 北京市: 东城区, 西城区, 朝阳区, 海淀区
        AppTestSupport.idle();
        assertEquals("北京市朝阳区", text(create, R.id.cc_show_club_action_location));

        tap(create, R.id.cc_good_at_format);
        SelectMatchFormatActivity formats = forResult(create, SelectMatchFormatActivity.class);
        RecyclerView formatList = (RecyclerView) formats.findViewById(R.id.mf_recycler);
        tap(row(formatList, 0));
        tap(row(formatList, 1));
        tap(formats, R.id.right_text_button);
        finish(create, formats);
        // The two chosen formats are joined by / for display and by a comma in the stored
        // matchTypes.
        assertEquals("五人制/七人制", text(create, R.id.cc_show_club_match_format));

        // Posted before saving so the new club gets a logo, which is checked through clubLogo
        // below.
        postBadge();
        tap(create, R.id.right_text_button);
        assertEquals("俱乐部创建成功", toast());
        assertTrue(create.isFinishing());
        // The name carries the creator's uid, so it matches a single club and get(0) is that club.
        JsonObject club = rows(server, "clubs", c -> Table.s(c, "name").equals(name)).get(0);
        assertEquals(3, Table.i(club, "type"));
        assertEquals("861105", Table.s(club, "cityCode"));
        assertEquals("周末在朝阳公园踢球", Table.s(club, "remarks"));
        assertEquals("五人制,七人制", Table.s(club, "matchTypes"));
        assertEquals(me, Table.i(club, "ownerUid"));
        // The badge was uploaded: the logo URL points into the server's files path.
        assertTrue(Table.s(club, "clubLogo").startsWith(server.baseUrl() + "files/"));
        // The creator's own membership is stored with level 1, which the member list shows as 创建者.
        assertEquals(1, Table.i(membership(Table.i(club, "id"), me), "level"));
        assertEquals(1, ((ViewPager) home.findViewById(R.id.club_viewpager)).getCurrentItem());
        RecyclerView own = (RecyclerView) home.findViewById(R.id.own_club_list);
        assertEquals(name, text(row(own, 0), R.id.oc_club_name));
    }

    /**
     * Each change on the edit screen is saved as soon as its child screen returns. The server row
     * is therefore checked after every step rather than after a final save.
     */
    @Test
    public void editAClubSavesEachFieldAtOnce() throws Exception {
        int me = newUser("会长小李");
        logIn(me);
        int club = newClub(me, 1, "改名前俱乐部" + me);
        ClubScreens.loadLabels();
        EditClubActivity edit = start(EditClubActivity.class, editExtras(club, true));
        assertEquals("改名前俱乐部" + me, text(edit, R.id.uc_show_club_name));

        tap(edit, R.id.uc_update_club_name);
        SetClubNameActivity setName = forResult(edit, SetClubNameActivity.class);
        type(setName, R.id.cn_input_club_name, "改名后俱乐部" + me);
        tap(setName, R.id.right_text_button);
        finish(edit, setName);
        assertEquals("修改成功", toast());
        assertEquals("改名后俱乐部" + me, Table.s(row(server, "clubs", "id", club), "name"));

        tap(edit, R.id.uc_update_club_attribute);
        SelectClubTypeActivity types = forResult(edit, SelectClubTypeActivity.class);
        // Row 1 is 学校, type 2.
        tap(row((RecyclerView) types.findViewById(R.id.ca_recycler), 1));
        tap(types, R.id.right_text_button);
        finish(edit, types);
        assertEquals("学校", text(edit, R.id.uc_show_club_type));
        assertEquals(2, Table.i(row(server, "clubs", "id", club), "type"));

        tap(edit, R.id.uc_good_at_format);
        SelectMatchFormatActivity formats = forResult(edit, SelectMatchFormatActivity.class);
        RecyclerView formatList = (RecyclerView) formats.findViewById(R.id.mf_recycler);
        tap(row(formatList, 0));   // 五人制 and 七人制 came preselected: 五人制 off, 十一人制 on
        // Turns 十一人制 on; together with the row above, this leaves 七人制 and 十一人制.
        tap(row(formatList, 2));
        tap(formats, R.id.right_text_button);
        finish(edit, formats);
        assertEquals("七人制/十一人制", text(edit, R.id.uc_show_club_match_format));
        assertEquals("七人制,十一人制", Table.s(row(server, "clubs", "id", club), "matchTypes"));

        // The old logo URL is kept to prove that the badge posted later replaces it.
        String logo = Table.s(row(server, "clubs", "id", club), "clubLogo");
        tap(edit, R.id.uc_add_avatar);
        tap(popup().findViewById(R.id.photo_album));
        // Only the image grid is opened here; the crop result comes from postBadge instead of a
        // screen.
        Ui.next(ImageGridActivity.class);
        assertTrue(ImagePicker.getInstance().isCrop());   // the crop screen is what hands the badge back
        postBadge();
        assertFalse(logo.equals(Table.s(row(server, "clubs", "id", club), "clubLogo")));
    }

    /**
     * An owner promotes a member to 管理员, gives him two roles and a position, and each choice is
     * stored on his clubMembers row. He then removes the member after confirming, which deletes
     * the row and shrinks the member list from two rows to one.
     */
    @Test
    public void manageAMemberThenRemoveHim() throws Exception {
        int me = newUser("会长小周");
        logIn(me);
        int club = newClub(me, 1, "成员管理俱乐部" + me);
        int player = newUser("新队员");
        // addMember returns the membership row id, which the server lookups below use.
        int record = addMember(club, player, 2, 2);
        ClubScreens.loadLabels();
        EditClubActivity edit = start(EditClubActivity.class, editExtras(club, true));
        tab(edit, R.id.edit_club_viewpager, 1);
        RecyclerView members = (RecyclerView) edit.findViewById(R.id.mm_club_list);
        assertEquals(2, count(members));
        assertEquals("创建者", text(row(members, 0), R.id.member_level));
        assertEquals("新队员", text(row(members, 1), R.id.member_nickname));

        tap(row(members, 1));
        UpdateClubMemberActivity member = startNext(UpdateClubMemberActivity.class);
        tap(member, R.id.update_club_member_level);
        SelectMemberLevelActivity levels = forResult(member, SelectMemberLevelActivity.class);
        tap(row((RecyclerView) levels.findViewById(R.id.ml_recycler), 1));   // 成员, 管理员
        tap(levels, R.id.right_text_button);
        finish(member, levels);
        assertEquals("管理员", text(member, R.id.club_member_level));
        // Choosing 管理员 stores level 99.
        assertEquals(99, Table.i(row(server, "clubMembers", "id", record), "level"));

        tap(member, R.id.update_club_member_roles);
        SelectClubRolesActivity roles = forResult(member, SelectClubRolesActivity.class);
        RecyclerView groups = (RecyclerView) roles.findViewById(R.id.mr_recycler);
        // Roles come in groups, each with its own inner list; this picks group 0 item 1 and then
        // group 2 item 0.
        tap(row((RecyclerView) row(groups, 0).findViewById(R.id.ml_recycler), 1));   // 领队
        tap(row((RecyclerView) row(groups, 2).findViewById(R.id.ml_recycler), 0));   // 队长
        tap(roles, R.id.right_text_button);
        finish(member, roles);
        assertEquals("领队/队长", text(member, R.id.club_member_roles));
        // The two roles are stored as the tag list "4,7".
        assertEquals("4,7", Table.s(row(server, "clubMembers", "id", record), "clubRoleTags"));

        tap(member, R.id.update_club_member_position);
        SelectMemberPositionActivity positions = forResult(member, SelectMemberPositionActivity.class);
        RecyclerView posGroups = (RecyclerView) positions.findViewById(R.id.mp_recycler);
        // Positions use the same grouped layout: group 3 item 0 is 中锋, stored as tag 7. Role and
        // position tags are separate lists, so the number 7 names a different label in each.
        tap(row((RecyclerView) row(posGroups, 3).findViewById(R.id.ml_recycler), 0));   // 中锋
        tap(positions, R.id.right_text_button);
        finish(member, positions);
        assertEquals("中锋", text(member, R.id.club_member_position));
        assertEquals("7", Table.s(row(server, "clubMembers", "id", record), "positionTags"));
        // The toast is checked only after the last of the three saves.
        assertEquals("成员信息修改成功", toast());

        tap(member, R.id.right_button);
        // Removal waits for the confirmation dialog.
        confirm();
        assertEquals("已移除该成员", toast());
        assertTrue(member.isFinishing());
        assertNull(row(server, "clubMembers", "id", record));
        // The members list on the edit screen, still open underneath, drops the removed row.
        assertEquals(1, count(members));
    }

    /**
     * Sharing the invite to WeChat must add one entry to ShareAction's history. Its link must
     * point at the club's invite path, and its title or description must carry the club name.
     */
    @Test
    public void inviteFriendsToTheClub() throws Exception {
        int me = newUser("会长小吴");
        logIn(me);
        String name = "邀请俱乐部" + me;
        int club = newClub(me, 1, name);
        EditClubActivity edit = start(EditClubActivity.class, editExtras(club, true));
        tab(edit, R.id.edit_club_viewpager, 1);

        tap(edit, R.id.mm_invite_friend);
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        // Counting the history first keeps the check valid if earlier shares were recorded.
        int before = ShareAction.getShareHistory().size();
        tap(share.getContentView().findViewById(R.id.share_by_wechat));

        assertEquals(before + 1, ShareAction.getShareHistory().size());
        ShareAction sent = ShareAction.getShareHistory().get(before);
        assertEquals(SHARE_MEDIA.WEIXIN, sent.getPlatform());
        // The link has the form baseUrl + invite/3/<club id>?inviteCode=..., and only this prefix
        // is checked.
        assertTrue(sent.getMedia().toUrl().startsWith(server.baseUrl() + "invite/3/" + club + "?inviteCode="));
        // The assertion message is the concatenated text, so it is shown if the name is missing.
        assertTrue(sent.getMedia().getTitle() + sent.getMedia().getDescription(),
                (sent.getMedia().getTitle() + sent.getMedia().getDescription()).contains(name));
    }

    /**
     * Two pending applications (status 1) appear on the third tab. Agreeing to the first sets its
     * status to 2, removes it from the list and adds one clubDynamics row of type 1; refusing the
     * second deletes its row.
     */
    @Test
    public void approveOneApplicationAndRefuseAnother() throws Exception {
        int me = newUser("会长小郑");
        logIn(me);
        int club = newClub(me, 1, "审核俱乐部" + me);
        int first = addMember(club, newUser("申请人甲"), 1, 2);
        int second = addMember(club, newUser("申请人乙"), 1, 2);
        EditClubActivity edit = start(EditClubActivity.class, editExtras(club, true));
        tab(edit, R.id.edit_club_viewpager, 2);
        RecyclerView pending = (RecyclerView) edit.findViewById(R.id.cm_club_list);
        assertEquals(2, count(pending));
        assertEquals("申请人甲", text(row(pending, 0), R.id.check_member_nickname));

        tap(row(pending, 0).findViewById(R.id.check_agree));
        assertEquals(2, Table.i(row(server, "clubMembers", "id", first), "status"));
        assertEquals(1, count(pending));
        assertEquals("申请人乙", text(row(pending, 0), R.id.check_member_nickname));
        // Exactly one type-1 dynamic for this club shows that approval writes one.
        assertEquals(1, rows(server, "clubDynamics", d -> Table.i(d, "clubId") == club && Table.i(d, "type") == 1)
                .size());

        tap(row(pending, 0).findViewById(R.id.check_refuse));
        assertNull(row(server, "clubMembers", "id", second));
        assertEquals(0, count(pending));
    }

    /**
     * A stored-value card with balance 300, payBalance 250 and discount 0.85, plus two trades,
     * must appear in the member's card list and on its detail screen, with the trades newest
     * first.
     */
    @Test
    public void myMemberCardAndItsTradeLog() throws Exception {
        int me = newUser("会员小冯");
        logIn(me);
        int club = newClub(newUser("馆长"), 1, "会员卡俱乐部" + me);
        addMember(club, me, 2, 2);
        String cardNo = "VC77" + me;
        JsonObject card = new JsonObject();
        card.addProperty("cardNo", cardNo);
        card.addProperty("clubId", club);
        card.addProperty("uid", me);
        card.addProperty("cardType", 1);
        card.addProperty("balance", 300);
        card.addProperty("payBalance", 250);
        card.addProperty("discount", 0.85);
        card.addProperty("expireTime", 1830182400000L);
        card.addProperty("status", 1);
        Ui.insert(server, "clubCards", card);
        // Each row is status, amount and createTime: status 1 shows as 购卡 with a plus sign, and
        // status 3 as 消费 with a minus sign.
        long[][] trades = {{1, 300, 1713578400000L}, {3, 50, 1715515500000L}};
        for (long[] t : trades) {
            JsonObject row = new JsonObject();
            row.addProperty("cardNo", cardNo);
            row.addProperty("clubId", club);
            row.addProperty("uid", me);
            row.addProperty("status", t[0]);
            row.addProperty("amount", t[1]);
            row.addProperty("createTime", t[2]);
            Ui.insert(server, "clubCardTrades", row);
        }

        ClubVipCardListActivity cards = start(ClubVipCardListActivity.class, "clubId", club);
        RecyclerView list = (RecyclerView) cards.findViewById(R.id.club_vip_list);
        assertEquals(1, count(list));
        assertEquals("卡号：" + cardNo, text(row(list, 0), R.id.vip_card_num));

        tap(row(list, 0));
        ClubVipCardActivity detail = startNext(ClubVipCardActivity.class);
        assertEquals("卡号：" + cardNo, text(detail, R.id.vip_card_num));
        // The discount 0.85 is shown as 8.5折.
        assertEquals("类型：储值卡(8.5折)", text(detail, R.id.vip_card_type));
        // The expected 50 is the gap between balance 300 and payBalance 250.
        assertEquals("押金：50元", text(detail, R.id.vip_card_deposit));
        assertEquals("可用余额：250元", text(detail, R.id.vip_card_pay_balance));
        // The expected date is built from the same timestamp with the yyyy年MM月dd日 pattern rather
        // than written out.
        assertEquals("有效期至：" + new SimpleDateFormat("yyyy年MM月dd日").format(new Date(1830182400000L)),
                text(detail, R.id.vip_card_time));
        RecyclerView log = (RecyclerView) detail.findViewById(R.id.vip_card_list);
        assertEquals(2, count(log));
        // The trade with the larger createTime, the 50 consumption, comes first.
        assertEquals("消费", text(row(log, 0), R.id.trade_type));
        assertEquals("-50元", text(row(log, 0), R.id.trade_sum));
        assertEquals("购卡", text(row(log, 1), R.id.trade_type));
        assertEquals("+300元", text(row(log, 1), R.id.trade_sum));
    }
}
