/*
 * Robolectric tests of the paid gate in chapter practice, run against a local server started by
 * the Screens.Server rule. signedIn stores a user in the userInfo preferences, and practiceAtGate
 * opens a chapter and taps next ten times so that the gate starts its pay screen. pay taps the pay
 * button and waits for the payment thread, which leaves its outcome in the payInfo preferences
 * keyed by user id, in the server's payments list and in the app's menuIds. Which outcome a
 * payment gets depends on the status string given to answerForTest.
 */
package com.zy.medicalexaminationsystem;

import static com.zy.medicalexaminationsystem.ChapterPracticeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.zy.common.MyApplicationSetUp;
import com.zy.model.Exam;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    @Rule
    public final Screens.Server server = new Screens.Server();

    @After
    public void answerUnpaidAgain() {
        // One test passes 9000, so the status 6001 is passed again after every test and the next
        // test starts from that same status.
        com.alipay.android.app.sdk.a.answerForTest("6001");
    }

    static void signedIn(String userId) {
        // commit writes synchronously, so the next screen started reads the user id at once.
        Screens.app().getSharedPreferences("userInfo", 0).edit().putString("myuid", userId).putString("uname", userId).commit();
    }

    /** Opens chapter 1 at question 10 and taps next: the gate's answer is the screen it starts. */
    static Activity practiceAtGate() throws Exception {
        Exam chapter = new Exam();
        chapter.examId = "生理学1";
        chapter.score = 1;
        Activity practice = Screens.start(new Intent(Screens.app(), SubjectExerciseActivity.class).putExtra("Charpter", chapter));
        // Ten taps reach the gate, and while the gate is closed the counter stays at 10 of 44.
        for (int n = 0; n < 10; n++) {
            practice.findViewById(R.id.NextPageBtn).performClick();
        }
        return practice;
    }

    static void pay(Activity page) throws Exception {
        page.findViewById(R.id.tv_pay).performClick();
        // Waits for the payment thread to end, then idles so what it posted back to the main
        // thread runs.
        Screens.join("com.zy.medicalexaminationsystem.AlipayThread");
    }

    @Test
    public void aRefusedPaymentKeepsTheGateClosedAndAPaidOneOpensIt() throws Exception {
        signedIn("13800000005");
        Activity practice = practiceAtGate();
        Activity page = Screens.next();
        assertTrue(page instanceof PayPageActivity);
        assertEquals("医考助手完整版", text(page, R.id.tv_book));
        pay(page);
        // With status 6001 the pay page stays open, nothing is stored for the user and the server
        // records no payment.
        assertTrue(!page.isFinishing());
        assertEquals(null, Screens.app().getSharedPreferences("payInfo", 0).getString("13800000005", null));
        assertTrue(server.get().payments.isEmpty());
        practice.findViewById(R.id.NextPageBtn).performClick();
        assertEquals("10//44题", text(practice, R.id.PageNumTxt));

        com.alipay.android.app.sdk.a.answerForTest("9000");
        pay(page);
        // With 9000 the page closes, the server records the user's id and the next tap passes the
        // gate to question 11.
        assertTrue(page.isFinishing());
        assertEquals("13800000005", server.get().payments.get(0).get("userID"));
        practice.findViewById(R.id.NextPageBtn).performClick();
        assertEquals("11//44题", text(practice, R.id.PageNumTxt));

        Activity home = Screens.start(new Intent(Screens.app(), FirstPageActivity.class));
        // A paid user's menu ids hold 1, and the buy entry then only says the full version is
        // already bought.
        assertEquals("[1]", ((MyApplicationSetUp) home.getApplication()).menuIds.toString());
        home.findViewById(R.id.entry_buy).performClick();
        assertEquals("您已购买完整版", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText());
    }

    @Test
    public void paymentIsKeptPerUserAndOnlyStatus9000Counts() throws Exception {
        assertEquals("9000", new com.alipay.a.b("resultStatus={9000};memo={};result={}").a());
        assertEquals("6001", new com.alipay.a.b("resultStatus={6001};memo={cancelled}").a());
        // A paid entry under another user id does not open the gate for the signed-in user.
        Screens.app().getSharedPreferences("payInfo", 0).edit().putString("13800000005", "true").commit();
        signedIn("13800000006");
        practiceAtGate();
        assertTrue(Screens.next() instanceof PayPageActivity);

        Activity home = Screens.start(new Intent(Screens.app(), FirstPageActivity.class));
        home.findViewById(R.id.entry_buy).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button of the buy prompt leads on to the pay page.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(0);
        assertTrue(Screens.next() instanceof PayPageActivity);
    }
}
