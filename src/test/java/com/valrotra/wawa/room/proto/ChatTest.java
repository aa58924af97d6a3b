package com.valrotra.wawa.room.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.protobuf.Descriptors;

import org.junit.Test;

public class ChatTest {

    @Test
    public void descriptorLoadsAndResolvesCommonTypes() throws Exception {
        Descriptors.FileDescriptor file = Chat.getDescriptor();
        assertEquals("com.valrotra.wawa.room.proto", file.getPackage());
        // assertSame: the Common types must resolve to the very descriptors Common holds.
        assertSame(Common.ErrorType.getDescriptor(),
                Chat.ChatBan.getDescriptor().findFieldByName("status").getEnumType());
        assertSame(Chat.ChatBanData.getDescriptor(),
                Chat.ChatBan.getDescriptor().findFieldByName("data").getMessageType());
        assertSame(Chat.FengKongCloudConfig.getDescriptor(),
                Chat.ChatBanData.getDescriptor().findFieldByName("feng_kong_cloud_config").getMessageType());

        // buildPartial and parsePartialFrom skip the required-field check, so a ChatBan with only
        // a status round-trips.
        Chat.ChatBan ban = Chat.ChatBan.newBuilder().setStatus(Common.ErrorType.NOT_LOGIN).buildPartial();
        Chat.ChatBan back = Chat.ChatBan.PARSER.parsePartialFrom(ban.toByteArray());
        assertEquals(Common.ErrorType.NOT_LOGIN, back.getStatus());
    }
}
