/*
 * Checks how incoming XMPP packets become ImMessage records, and how an ImMessage's text is split
 * into typed parts. Two tests pass a Smack Message, with either a GroupMessage payload or a delay
 * extension, through Utils.convertChatMessage or Utils.parseImMessage and compare the resulting
 * fields. The third sets raw text, calls genBaseMessages, and only then reads getBaseMessages.
 */
package com.talnetra.www.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talnetra.www.model.immessage.BaseMessage;
import com.talnetra.www.model.immessage.PictureMessage;
import com.talnetra.www.model.immessage.VoiceMessage;
import com.talnetra.www.xmpp.packet.GroupMessage;
import com.talnetra.www.xmpp.packet.ImMessage;

import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.packet.DelayInfo;
import org.jivesoftware.smackx.packet.DelayInformation;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatMessageTest {

    /**
     * Each name is 32 hex characters plus an extension; the tests only need the part to hand this
     * text back unchanged as its file id.
     */
    private static final String PIC = "0123456789abcdef0123456789abcdef.jpg";
    private static final String AMR = "fedcba9876543210fedcba9876543210.amr";

    @Test
    public void groupMessageBecomesAChatInTheGroupFromItsMember() {
        Message message = new Message("me@im.example", Message.Type.groupchat);
        // The part before the slash should become getMsgBareId, and the resource after it should
        // become getFrom.
        message.setFrom("g42@group.im.example/li");
        GroupMessage gm = new GroupMessage("g42@group.im.example", "hello all");
        gm.setNickname("Li");
        Date sent = new Date(1451703845000L);
        // The send time goes in as an XEP-0082 UTC string and is compared with the same Date's
        // milliseconds, so the text round trip must be exact.
        gm.setSendTime(Utils.XEP_0082_UTC_FORMAT.format(sent));

        ImMessage im = Utils.convertChatMessage(message, gm);

        // The GroupMessage's nickname, not the packet's resource, is expected to supply
        // getFromName.
        assertEquals(1, im.getMsgType());
        assertEquals("g42@group.im.example", im.getMsgBareId());
        assertEquals("li", im.getFrom());
        assertEquals("Li", im.getFromName());
        assertEquals("hello all", im.getMsgText());
        assertEquals(sent.getTime(), im.getMsgTime());
        assertEquals(ImMessage.TYPE_NOT_SELF, im.getSelf());
    }

    @Test
    public void messageKeptByTheServerIsOfflineAndKeepsItsTime() {
        Message message = new Message("me@im.example", Message.Type.chat);
        message.setFrom("wang@im.example/pc");
        message.setBody("hi");
        Date sent = new Date(1000000000000L);
        // The delay extension marks the packet as held by the server. It must yield FLAG_OFFLINE
        // and take the delay's stamp, not the time of receipt, as the message time.
        message.addExtension(new DelayInfo(new DelayInformation(sent)));

        ImMessage im = Utils.parseImMessage(message, null);

        assertEquals("wang@im.example", im.getMsgBareId());
        assertEquals("pc", im.getMsgResource());
        assertEquals(ImMessage.FLAG_OFFLINE, im.getFlag());
        assertEquals(sent.getTime(), im.getMsgTime());
    }

    @Test
    public void chatTextIsCutIntoTextPictureAndVoiceParts() {
        ImMessage im = new ImMessage();
        // The picture id sits inside the brace-bracket markers, and the text on each side becomes
        // its own text part, giving three parts in order.
        im.setMsgText("look {[" + PIC + "]} nice");
        im.genBaseMessages();
        List<BaseMessage> parts = im.getBaseMessages();
        assertEquals(3, parts.size());
        assertEquals("look ", parts.get(0).getMsgText());
        assertEquals(PIC, ((PictureMessage) parts.get(1)).getFileId());
        assertEquals(" nice", parts.get(2).getMsgText());

        ImMessage voice = new ImMessage();
        // Voice ids use brace-parenthesis markers. The trailing voicesec tag does not become a
        // separate part; it becomes the voice part's time, read back as the string 7.
        voice.setMsgText("{(" + AMR + ")}(voicesec:7)");
        voice.genBaseMessages();
        assertEquals(1, voice.getBaseMessages().size());
        assertTrue(voice.getBaseMessages().get(0) instanceof VoiceMessage);
        assertEquals("7", ((VoiceMessage) voice.getBaseMessages().get(0)).getTime());
    }
}
