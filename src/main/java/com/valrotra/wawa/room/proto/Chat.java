package com.valrotra.wawa.room.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.OneofDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.GeneratedMessageV3.FieldAccessorTable;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Chat {

    private static final Descriptor fengKongCloudConfigDescriptor;
    private static final FieldAccessorTable fengKongCloudConfigFieldAccessorTable;
    private static final Descriptor chatBanDataDescriptor;
    private static final FieldAccessorTable chatBanDataFieldAccessorTable;
    private static final Descriptor chatBanDescriptor;
    private static final FieldAccessorTable chatBanFieldAccessorTable;
    private static Descriptors.FileDescriptor fileDescriptor;

    static {
        String[] descriptorData =
                new String[]{
                        "\n\nchat.proto\u0012\u001ccom.valrotra.wawa.room.proto\u001a\fcommon.proto\"\u00fc"
                                + "\u0001\n\u0013FengKongCloudConfig\u0012\u0012\n\naccess_key\u0018\u0001 \u0002(\t\u0012"
                                + "\f\n\u0004type\u0018\u0002 \u0002(\t\u0012\u0016\n\u000eurl_anti_fraud\u0018\u0003 "
                                + "\u0002(\t\u0012\u0013\n\u000btext_length\u0018\u0004 \u0002(\u0005\u0012\u0011\n\tavailab"
                                + "le\u0018\u0005 \u0002(\b\u0012\u001b\n\u0013chat_banned_seconds\u0018\u0006 \u0002("
                                + "\u0005\u0012\u0015\n\rtrigger_count\u0018\u0007 \u0002(\u0005\u0012\u001a\n\u0012ch"
                                + "eck_chat_content\u0018\b \u0002(\b\u0012\u001b\n\u0013check_chat"
                                + "_nickname\u0018\t \u0002(\b\u0012\u0016\n\u000echeck_nicknam"
                                + "e\u0018\n \u0002(\b\"\u00df\u0001\n\u000bChatBanData\u0012\u0011\n\tbanned_id\u0018\u0001 \u0003(\u0003"
                                + "\u0012\u0010\n\bblack_ip\u0018\u0002 \u0003(\t\u0012\u0010\n\bblack_id\u0018\u0003 \u0003(\u0003"
                                + "\u0012\u0016\n\u000esensitive_word\u0018\u0004 \u0003(\t\u0012\u0017\n\u000fmax_chat_"
                                + "length\u0018\u0005 \u0002(\u0005\u0012\u0015\n\rchat_interval\u0018\u0006 \u0002("
                                + "\u0005\u0012Q\n\u0016feng_kong_cloud_config\u0018\u0007 \u0002(\u000b21",
                        ".com.valrotra.wawa.room.proto.FengKongCloudConfig\"{\n\u0007ChatBan\u00127\n"
                                + "\u0006status\u0018\u0001 \u0002(\u000e2'.com.valrotra.wawa.room.pr"
                                + "oto.ErrorType\u00127\n" + "\u0004data\u0018\u0002 \u0002(\u000b2).com.valrotra",
                        ".wawa.room"
                                + ".proto.ChatBanDataB\n" + "H\u0001\u00a2\u0002\u0005Rgbvr"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    @Override
                    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                        fileDescriptor = root;
                        return null;
                    }
                };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
                descriptorData, new Descriptors.FileDescriptor[]{Common.getDescriptor()}, assigner);
        fengKongCloudConfigDescriptor = getDescriptor().getMessageTypes().get(0);
        fengKongCloudConfigFieldAccessorTable =
                new FieldAccessorTable(
                        fengKongCloudConfigDescriptor,
                        new String[]{
                                "AccessKey",
                                "Type",
                                "UrlAntiFraud",
                                "TextLength",
                                "Available",
                                "ChatBannedSeconds",
                                "TriggerCount",
                                "CheckChatContent",
                                "CheckChatNickname",
                                "CheckNickname",
                        });
        chatBanDataDescriptor = getDescriptor().getMessageTypes().get(1);
        chatBanDataFieldAccessorTable =
                new FieldAccessorTable(
                        chatBanDataDescriptor,
                        new String[]{
                                "BannedId",
                                "BlackIp",
                                "BlackId",
                                "SensitiveWord",
                                "MaxChatLength",
                                "ChatInterval",
                                "FengKongCloudConfig",
                        });
        chatBanDescriptor = getDescriptor().getMessageTypes().get(2);
        chatBanFieldAccessorTable =
                new FieldAccessorTable(chatBanDescriptor, new String[]{"Status", "Data",});
        Common.getDescriptor();
    }

    private Chat() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    public interface FengKongCloudConfigOrBuilder
            extends MessageOrBuilder {

        /**
         * <code>required string access_key = 1;</code>
         */
        boolean hasAccessKey();

        /**
         * <code>required string access_key = 1;</code>
         */
        String getAccessKey();

        /**
         * <code>required string access_key = 1;</code>
         */
        ByteString getAccessKeyBytes();

        /**
         * <code>required string type = 2;</code>
         */
        boolean hasType();

        /**
         * <code>required string type = 2;</code>
         */
        String getType();

        /**
         * <code>required string type = 2;</code>
         */
        ByteString getTypeBytes();

        /**
         * <code>required string url_anti_fraud = 3;</code>
         */
        boolean hasUrlAntiFraud();

        /**
         * <code>required string url_anti_fraud = 3;</code>
         */
        String getUrlAntiFraud();

        /**
         * <code>required string url_anti_fraud = 3;</code>
         */
        ByteString getUrlAntiFraudBytes();

        /**
         * <code>required int32 text_length = 4;</code>
         */
        boolean hasTextLength();

        /**
         * <code>required int32 text_length = 4;</code>
         */
        int getTextLength();

        /**
         * <code>required bool available = 5;</code>
         */
        boolean hasAvailable();

        /**
         * <code>required bool available = 5;</code>
         */
        boolean getAvailable();

        /**
         * <code>required int32 chat_banned_seconds = 6;</code>
         */
        boolean hasChatBannedSeconds();

        /**
         * <code>required int32 chat_banned_seconds = 6;</code>
         */
        int getChatBannedSeconds();

        /**
         * <code>required int32 trigger_count = 7;</code>
         */
        boolean hasTriggerCount();

        /**
         * <code>required int32 trigger_count = 7;</code>
         */
        int getTriggerCount();

        /**
         * <code>required bool check_chat_content = 8;</code>
         */
        boolean hasCheckChatContent();

        /**
         * <code>required bool check_chat_content = 8;</code>
         */
        boolean getCheckChatContent();

        /**
         * <code>required bool check_chat_nickname = 9;</code>
         */
        boolean hasCheckChatNickname();

        /**
         * <code>required bool check_chat_nickname = 9;</code>
         */
        boolean getCheckChatNickname();

        /**
         * <code>required bool check_nickname = 10;</code>
         */
        boolean hasCheckNickname();

        /**
         * <code>required bool check_nickname = 10;</code>
         */
        boolean getCheckNickname();
    }

    /**
     * Protobuf type {@code com.valrotra.wawa.room.proto.FengKongCloudConfig}
     */
    public static final class FengKongCloudConfig extends GeneratedMessageV3
            implements FengKongCloudConfigOrBuilder {
        public static final int ACCESS_KEY_FIELD_NUMBER = 1;
        public static final int TYPE_FIELD_NUMBER = 2;
        public static final int URL_ANTI_FRAUD_FIELD_NUMBER = 3;
        public static final int TEXT_LENGTH_FIELD_NUMBER = 4;
        public static final int AVAILABLE_FIELD_NUMBER = 5;
        public static final int CHAT_BANNED_SECONDS_FIELD_NUMBER = 6;
        public static final int TRIGGER_COUNT_FIELD_NUMBER = 7;
        public static final int CHECK_CHAT_CONTENT_FIELD_NUMBER = 8;
        public static final int CHECK_CHAT_NICKNAME_FIELD_NUMBER = 9;
        public static final int CHECK_NICKNAME_FIELD_NUMBER = 10;
        private static final long serialVersionUID = 0L;
        private static final FengKongCloudConfig DEFAULT_INSTANCE;
        /**
         * Use {@link #parser()} instead
         */
        @SuppressWarnings("ALL")
        @Deprecated
        public static final Parser<FengKongCloudConfig> PARSER =
                new AbstractParser<FengKongCloudConfig>() {
                    @Override
                    public FengKongCloudConfig parsePartialFrom(
                            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new FengKongCloudConfig(input, extensionRegistry);
                    }
                };

        static {
            DEFAULT_INSTANCE = new FengKongCloudConfig();
        }

        private byte memoizedIsInitialized = -1;
        private volatile Object accessKey_;
        private volatile Object type_;
        private volatile Object urlAntiFraud_;
        private int textLength_;
        private boolean available_;
        private int chatBannedSeconds_;
        private int triggerCount_;
        private boolean checkChatContent_;
        private boolean checkChatNickname_;
        private boolean checkNickname_;
        private int bitField0_;

        // Use FengKongCloudConfig.newBuilder() to construct.
        private FengKongCloudConfig(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Use {@link #newBuilder()} to construct.
         */
        private FengKongCloudConfig() {
            accessKey_ = "";
            type_ = "";
            urlAntiFraud_ = "";
            textLength_ = 0;
            available_ = false;
            chatBannedSeconds_ = 0;
            triggerCount_ = 0;
            checkChatContent_ = false;
            checkChatNickname_ = false;
            checkNickname_ = false;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        private FengKongCloudConfig(
                CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000001;
                            accessKey_ = bs;
                            break;
                        case 18:
                            bs = input.readBytes();
                            bitField0_ |= 0x00000002;
                            type_ = bs;
                            break;
                        case 26:
                            bs = input.readBytes();
                            bitField0_ |= 0x00000004;
                            urlAntiFraud_ = bs;
                            break;
                        case 32:
                            bitField0_ |= 0x00000008;
                            textLength_ = input.readInt32();
                            break;
                        case 40:
                            bitField0_ |= 0x00000010;
                            available_ = input.readBool();
                            break;
                        case 48:
                            bitField0_ |= 0x00000020;
                            chatBannedSeconds_ = input.readInt32();
                            break;
                        case 56:
                            bitField0_ |= 0x00000040;
                            triggerCount_ = input.readInt32();
                            break;
                        case 64:
                            bitField0_ |= 0x00000080;
                            checkChatContent_ = input.readBool();
                            break;
                        case 72:
                            bitField0_ |= 0x00000100;
                            checkChatNickname_ = input.readBool();
                            break;
                        case 80:
                            bitField0_ |= 0x00000200;
                            checkNickname_ = input.readBool();
                            break;
                        default:
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptor getDescriptor() {
            return fengKongCloudConfigDescriptor;
        }

        public static FengKongCloudConfig parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static FengKongCloudConfig parseFrom(
                ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static FengKongCloudConfig parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static FengKongCloudConfig parseFrom(
                byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static FengKongCloudConfig parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static FengKongCloudConfig parseFrom(
                InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static FengKongCloudConfig parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static FengKongCloudConfig parseDelimitedFrom(
                InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static FengKongCloudConfig parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static FengKongCloudConfig parseFrom(
                CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(FengKongCloudConfig prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        /**
         * <code>required string access_key = 1;</code>
         */
        public boolean hasAccessKey() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * <code>required string access_key = 1;</code>
         */
        public String getAccessKey() {
            Object ref = accessKey_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    accessKey_ = s;
                }
                return s;
            }
        }

        /**
         * <code>required string access_key = 1;</code>
         */
        public ByteString getAccessKeyBytes() {
            Object ref = accessKey_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                accessKey_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>required string type = 2;</code>
         */
        public boolean hasType() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * <code>required string type = 2;</code>
         */
        public String getType() {
            Object ref = type_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    type_ = s;
                }
                return s;
            }
        }

        /**
         * <code>required string type = 2;</code>
         */
        public ByteString getTypeBytes() {
            Object ref = type_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                type_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>required string url_anti_fraud = 3;</code>
         */
        public boolean hasUrlAntiFraud() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * <code>required string url_anti_fraud = 3;</code>
         */
        public String getUrlAntiFraud() {
            Object ref = urlAntiFraud_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    urlAntiFraud_ = s;
                }
                return s;
            }
        }

        /**
         * <code>required string url_anti_fraud = 3;</code>
         */
        public ByteString getUrlAntiFraudBytes() {
            Object ref = urlAntiFraud_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                urlAntiFraud_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>required int32 text_length = 4;</code>
         */
        public boolean hasTextLength() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        /**
         * <code>required int32 text_length = 4;</code>
         */
        public int getTextLength() {
            return textLength_;
        }

        /**
         * <code>required bool available = 5;</code>
         */
        public boolean hasAvailable() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        /**
         * <code>required bool available = 5;</code>
         */
        public boolean getAvailable() {
            return available_;
        }

        /**
         * <code>required int32 chat_banned_seconds = 6;</code>
         */
        public boolean hasChatBannedSeconds() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        /**
         * <code>required int32 chat_banned_seconds = 6;</code>
         */
        public int getChatBannedSeconds() {
            return chatBannedSeconds_;
        }

        /**
         * <code>required int32 trigger_count = 7;</code>
         */
        public boolean hasTriggerCount() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        /**
         * <code>required int32 trigger_count = 7;</code>
         */
        public int getTriggerCount() {
            return triggerCount_;
        }

        /**
         * <code>required bool check_chat_content = 8;</code>
         */
        public boolean hasCheckChatContent() {
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }

        /**
         * <code>required bool check_chat_content = 8;</code>
         */
        public boolean getCheckChatContent() {
            return checkChatContent_;
        }

        /**
         * <code>required bool check_chat_nickname = 9;</code>
         */
        public boolean hasCheckChatNickname() {
            return ((bitField0_ & 0x00000100) == 0x00000100);
        }

        /**
         * <code>required bool check_chat_nickname = 9;</code>
         */
        public boolean getCheckChatNickname() {
            return checkChatNickname_;
        }

        /**
         * <code>required bool check_nickname = 10;</code>
         */
        public boolean hasCheckNickname() {
            return ((bitField0_ & 0x00000200) == 0x00000200);
        }

        /**
         * <code>required bool check_nickname = 10;</code>
         */
        public boolean getCheckNickname() {
            return checkNickname_;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return fengKongCloudConfigFieldAccessorTable.ensureFieldAccessorsInitialized(
                    FengKongCloudConfig.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            if (!hasAccessKey()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasType()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasUrlAntiFraud()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasTextLength()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasAvailable()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasChatBannedSeconds()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasTriggerCount()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasCheckChatContent()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasCheckChatNickname()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasCheckNickname()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                GeneratedMessageV3.writeString(output, 1, accessKey_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                GeneratedMessageV3.writeString(output, 2, type_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                GeneratedMessageV3.writeString(output, 3, urlAntiFraud_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeInt32(4, textLength_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeBool(5, available_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeInt32(6, chatBannedSeconds_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeInt32(7, triggerCount_);
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                output.writeBool(8, checkChatContent_);
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                output.writeBool(9, checkChatNickname_);
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                output.writeBool(10, checkNickname_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += GeneratedMessageV3.computeStringSize(1, accessKey_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += GeneratedMessageV3.computeStringSize(2, type_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += GeneratedMessageV3.computeStringSize(3, urlAntiFraud_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream.computeInt32Size(4, textLength_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream.computeBoolSize(5, available_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream.computeInt32Size(6, chatBannedSeconds_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream.computeInt32Size(7, triggerCount_);
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                size += CodedOutputStream.computeBoolSize(8, checkChatContent_);
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                size += CodedOutputStream.computeBoolSize(9, checkChatNickname_);
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                size += CodedOutputStream.computeBoolSize(10, checkNickname_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof FengKongCloudConfig)) {
                return super.equals(obj);
            }
            FengKongCloudConfig other = (FengKongCloudConfig) obj;

            boolean result = true;
            result = result && (hasAccessKey() == other.hasAccessKey());
            if (hasAccessKey()) {
                result = result && getAccessKey().equals(other.getAccessKey());
            }
            result = result && (hasType() == other.hasType());
            if (hasType()) {
                result = result && getType().equals(other.getType());
            }
            result = result && (hasUrlAntiFraud() == other.hasUrlAntiFraud());
            if (hasUrlAntiFraud()) {
                result = result && getUrlAntiFraud().equals(other.getUrlAntiFraud());
            }
            result = result && (hasTextLength() == other.hasTextLength());
            if (hasTextLength()) {
                result = result && (getTextLength() == other.getTextLength());
            }
            result = result && (hasAvailable() == other.hasAvailable());
            if (hasAvailable()) {
                result = result && (getAvailable() == other.getAvailable());
            }
            result = result && (hasChatBannedSeconds() == other.hasChatBannedSeconds());
            if (hasChatBannedSeconds()) {
                result = result && (getChatBannedSeconds() == other.getChatBannedSeconds());
            }
            result = result && (hasTriggerCount() == other.hasTriggerCount());
            if (hasTriggerCount()) {
                result = result && (getTriggerCount() == other.getTriggerCount());
            }
            result = result && (hasCheckChatContent() == other.hasCheckChatContent());
            if (hasCheckChatContent()) {
                result = result && (getCheckChatContent() == other.getCheckChatContent());
            }
            result = result && (hasCheckChatNickname() == other.hasCheckChatNickname());
            if (hasCheckChatNickname()) {
                result = result && (getCheckChatNickname() == other.getCheckChatNickname());
            }
            result = result && (hasCheckNickname() == other.hasCheckNickname());
            if (hasCheckNickname()) {
                result = result && (getCheckNickname() == other.getCheckNickname());
            }
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptorForType().hashCode();
            if (hasAccessKey()) {
                hash = (37 * hash) + ACCESS_KEY_FIELD_NUMBER;
                hash = (53 * hash) + getAccessKey().hashCode();
            }
            if (hasType()) {
                hash = (37 * hash) + TYPE_FIELD_NUMBER;
                hash = (53 * hash) + getType().hashCode();
            }
            if (hasUrlAntiFraud()) {
                hash = (37 * hash) + URL_ANTI_FRAUD_FIELD_NUMBER;
                hash = (53 * hash) + getUrlAntiFraud().hashCode();
            }
            if (hasTextLength()) {
                hash = (37 * hash) + TEXT_LENGTH_FIELD_NUMBER;
                hash = (53 * hash) + getTextLength();
            }
            if (hasAvailable()) {
                hash = (37 * hash) + AVAILABLE_FIELD_NUMBER;
                hash = (53 * hash) + Internal.hashBoolean(getAvailable());
            }
            if (hasChatBannedSeconds()) {
                hash = (37 * hash) + CHAT_BANNED_SECONDS_FIELD_NUMBER;
                hash = (53 * hash) + getChatBannedSeconds();
            }
            if (hasTriggerCount()) {
                hash = (37 * hash) + TRIGGER_COUNT_FIELD_NUMBER;
                hash = (53 * hash) + getTriggerCount();
            }
            if (hasCheckChatContent()) {
                hash = (37 * hash) + CHECK_CHAT_CONTENT_FIELD_NUMBER;
                hash = (53 * hash) + Internal.hashBoolean(getCheckChatContent());
            }
            if (hasCheckChatNickname()) {
                hash = (37 * hash) + CHECK_CHAT_NICKNAME_FIELD_NUMBER;
                hash = (53 * hash) + Internal.hashBoolean(getCheckChatNickname());
            }
            if (hasCheckNickname()) {
                hash = (37 * hash) + CHECK_NICKNAME_FIELD_NUMBER;
                hash = (53 * hash) + Internal.hashBoolean(getCheckNickname());
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static FengKongCloudConfig getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<FengKongCloudConfig> parser() {
            return PARSER;
        }

        @Override
        public Parser<FengKongCloudConfig> getParserForType() {
            return PARSER;
        }

        @Override
        public FengKongCloudConfig getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Protobuf type {@code com.valrotra.wawa.room.proto.FengKongCloudConfig}
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder>
                implements
                FengKongCloudConfigOrBuilder {
            private int bitField0_;
            private Object accessKey_ = "";
            private Object type_ = "";
            private Object urlAntiFraud_ = "";
            private int textLength_;
            private boolean available_;
            private int chatBannedSeconds_;
            private int triggerCount_;
            private boolean checkChatContent_;
            private boolean checkChatNickname_;
            private boolean checkNickname_;

            // Construct using Chat.FengKongCloudConfig.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptor getDescriptor() {
                return fengKongCloudConfigDescriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return fengKongCloudConfigFieldAccessorTable.ensureFieldAccessorsInitialized(
                        FengKongCloudConfig.class, Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (FengKongCloudConfig.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public Builder clear() {
                super.clear();
                accessKey_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                type_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                urlAntiFraud_ = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                textLength_ = 0;
                bitField0_ = (bitField0_ & ~0x00000008);
                available_ = false;
                bitField0_ = (bitField0_ & ~0x00000010);
                chatBannedSeconds_ = 0;
                bitField0_ = (bitField0_ & ~0x00000020);
                triggerCount_ = 0;
                bitField0_ = (bitField0_ & ~0x00000040);
                checkChatContent_ = false;
                bitField0_ = (bitField0_ & ~0x00000080);
                checkChatNickname_ = false;
                bitField0_ = (bitField0_ & ~0x00000100);
                checkNickname_ = false;
                bitField0_ = (bitField0_ & ~0x00000200);
                return this;
            }

            @Override
            public Descriptor getDescriptorForType() {
                return fengKongCloudConfigDescriptor;
            }

            @Override
            public FengKongCloudConfig getDefaultInstanceForType() {
                return FengKongCloudConfig.getDefaultInstance();
            }

            @Override
            public FengKongCloudConfig build() {
                FengKongCloudConfig result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public FengKongCloudConfig buildPartial() {
                FengKongCloudConfig result = new FengKongCloudConfig(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.accessKey_ = accessKey_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.type_ = type_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.urlAntiFraud_ = urlAntiFraud_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.textLength_ = textLength_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.available_ = available_;
                if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000020;
                }
                result.chatBannedSeconds_ = chatBannedSeconds_;
                if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                    to_bitField0_ |= 0x00000040;
                }
                result.triggerCount_ = triggerCount_;
                if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
                    to_bitField0_ |= 0x00000080;
                }
                result.checkChatContent_ = checkChatContent_;
                if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
                    to_bitField0_ |= 0x00000100;
                }
                result.checkChatNickname_ = checkChatNickname_;
                if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
                    to_bitField0_ |= 0x00000200;
                }
                result.checkNickname_ = checkNickname_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public Builder setField(
                    FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            @Override
            public Builder clearField(
                    FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            @Override
            public Builder clearOneof(
                    OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(
                    FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(
                    FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof FengKongCloudConfig) {
                    return mergeFrom((FengKongCloudConfig) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(FengKongCloudConfig other) {
                if (other == FengKongCloudConfig.getDefaultInstance()) {
                    return this;
                }
                if (other.hasAccessKey()) {
                    bitField0_ |= 0x00000001;
                    accessKey_ = other.accessKey_;
                    onChanged();
                }
                if (other.hasType()) {
                    bitField0_ |= 0x00000002;
                    type_ = other.type_;
                    onChanged();
                }
                if (other.hasUrlAntiFraud()) {
                    bitField0_ |= 0x00000004;
                    urlAntiFraud_ = other.urlAntiFraud_;
                    onChanged();
                }
                if (other.hasTextLength()) {
                    setTextLength(other.getTextLength());
                }
                if (other.hasAvailable()) {
                    setAvailable(other.getAvailable());
                }
                if (other.hasChatBannedSeconds()) {
                    setChatBannedSeconds(other.getChatBannedSeconds());
                }
                if (other.hasTriggerCount()) {
                    setTriggerCount(other.getTriggerCount());
                }
                if (other.hasCheckChatContent()) {
                    setCheckChatContent(other.getCheckChatContent());
                }
                if (other.hasCheckChatNickname()) {
                    setCheckChatNickname(other.getCheckChatNickname());
                }
                if (other.hasCheckNickname()) {
                    setCheckNickname(other.getCheckNickname());
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasAccessKey()) {
                    return false;
                }
                if (!hasType()) {
                    return false;
                }
                if (!hasUrlAntiFraud()) {
                    return false;
                }
                if (!hasTextLength()) {
                    return false;
                }
                if (!hasAvailable()) {
                    return false;
                }
                if (!hasChatBannedSeconds()) {
                    return false;
                }
                if (!hasTriggerCount()) {
                    return false;
                }
                if (!hasCheckChatContent()) {
                    return false;
                }
                if (!hasCheckChatNickname()) {
                    return false;
                }
                if (!hasCheckNickname()) {
                    return false;
                }
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                FengKongCloudConfig parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (FengKongCloudConfig) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * <code>required string access_key = 1;</code>
             */
            public boolean hasAccessKey() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * <code>required string access_key = 1;</code>
             */
            public String getAccessKey() {
                Object ref = accessKey_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        accessKey_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>required string access_key = 1;</code>
             */
            public ByteString getAccessKeyBytes() {
                Object ref = accessKey_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    accessKey_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>required string access_key = 1;</code>
             */
            public Builder setAccessKey(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                accessKey_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required string access_key = 1;</code>
             */
            public Builder clearAccessKey() {
                bitField0_ = (bitField0_ & ~0x00000001);
                accessKey_ = getDefaultInstance().getAccessKey();
                onChanged();
                return this;
            }

            /**
             * <code>required string access_key = 1;</code>
             */
            public Builder setAccessKeyBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                accessKey_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required string type = 2;</code>
             */
            public boolean hasType() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * <code>required string type = 2;</code>
             */
            public String getType() {
                Object ref = type_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        type_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>required string type = 2;</code>
             */
            public ByteString getTypeBytes() {
                Object ref = type_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    type_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>required string type = 2;</code>
             */
            public Builder setType(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                type_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required string type = 2;</code>
             */
            public Builder clearType() {
                bitField0_ = (bitField0_ & ~0x00000002);
                type_ = getDefaultInstance().getType();
                onChanged();
                return this;
            }

            /**
             * <code>required string type = 2;</code>
             */
            public Builder setTypeBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                type_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required string url_anti_fraud = 3;</code>
             */
            public boolean hasUrlAntiFraud() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            /**
             * <code>required string url_anti_fraud = 3;</code>
             */
            public String getUrlAntiFraud() {
                Object ref = urlAntiFraud_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        urlAntiFraud_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>required string url_anti_fraud = 3;</code>
             */
            public ByteString getUrlAntiFraudBytes() {
                Object ref = urlAntiFraud_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    urlAntiFraud_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>required string url_anti_fraud = 3;</code>
             */
            public Builder setUrlAntiFraud(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                urlAntiFraud_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required string url_anti_fraud = 3;</code>
             */
            public Builder clearUrlAntiFraud() {
                bitField0_ = (bitField0_ & ~0x00000004);
                urlAntiFraud_ = getDefaultInstance().getUrlAntiFraud();
                onChanged();
                return this;
            }

            /**
             * <code>required string url_anti_fraud = 3;</code>
             */
            public Builder setUrlAntiFraudBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                urlAntiFraud_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required int32 text_length = 4;</code>
             */
            public boolean hasTextLength() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            /**
             * <code>required int32 text_length = 4;</code>
             */
            public int getTextLength() {
                return textLength_;
            }

            /**
             * <code>required int32 text_length = 4;</code>
             */
            public Builder setTextLength(int value) {
                bitField0_ |= 0x00000008;
                textLength_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required int32 text_length = 4;</code>
             */
            public Builder clearTextLength() {
                bitField0_ = (bitField0_ & ~0x00000008);
                textLength_ = 0;
                onChanged();
                return this;
            }

            /**
             * <code>required bool available = 5;</code>
             */
            public boolean hasAvailable() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            /**
             * <code>required bool available = 5;</code>
             */
            public boolean getAvailable() {
                return available_;
            }

            /**
             * <code>required bool available = 5;</code>
             */
            public Builder setAvailable(boolean value) {
                bitField0_ |= 0x00000010;
                available_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required bool available = 5;</code>
             */
            public Builder clearAvailable() {
                bitField0_ = (bitField0_ & ~0x00000010);
                available_ = false;
                onChanged();
                return this;
            }

            /**
             * <code>required int32 chat_banned_seconds = 6;</code>
             */
            public boolean hasChatBannedSeconds() {
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }

            /**
             * <code>required int32 chat_banned_seconds = 6;</code>
             */
            public int getChatBannedSeconds() {
                return chatBannedSeconds_;
            }

            /**
             * <code>required int32 chat_banned_seconds = 6;</code>
             */
            public Builder setChatBannedSeconds(int value) {
                bitField0_ |= 0x00000020;
                chatBannedSeconds_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required int32 chat_banned_seconds = 6;</code>
             */
            public Builder clearChatBannedSeconds() {
                bitField0_ = (bitField0_ & ~0x00000020);
                chatBannedSeconds_ = 0;
                onChanged();
                return this;
            }

            /**
             * <code>required int32 trigger_count = 7;</code>
             */
            public boolean hasTriggerCount() {
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }

            /**
             * <code>required int32 trigger_count = 7;</code>
             */
            public int getTriggerCount() {
                return triggerCount_;
            }

            /**
             * <code>required int32 trigger_count = 7;</code>
             */
            public Builder setTriggerCount(int value) {
                bitField0_ |= 0x00000040;
                triggerCount_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required int32 trigger_count = 7;</code>
             */
            public Builder clearTriggerCount() {
                bitField0_ = (bitField0_ & ~0x00000040);
                triggerCount_ = 0;
                onChanged();
                return this;
            }

            /**
             * <code>required bool check_chat_content = 8;</code>
             */
            public boolean hasCheckChatContent() {
                return ((bitField0_ & 0x00000080) == 0x00000080);
            }

            /**
             * <code>required bool check_chat_content = 8;</code>
             */
            public boolean getCheckChatContent() {
                return checkChatContent_;
            }

            /**
             * <code>required bool check_chat_content = 8;</code>
             */
            public Builder setCheckChatContent(boolean value) {
                bitField0_ |= 0x00000080;
                checkChatContent_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required bool check_chat_content = 8;</code>
             */
            public Builder clearCheckChatContent() {
                bitField0_ = (bitField0_ & ~0x00000080);
                checkChatContent_ = false;
                onChanged();
                return this;
            }

            /**
             * <code>required bool check_chat_nickname = 9;</code>
             */
            public boolean hasCheckChatNickname() {
                return ((bitField0_ & 0x00000100) == 0x00000100);
            }

            /**
             * <code>required bool check_chat_nickname = 9;</code>
             */
            public boolean getCheckChatNickname() {
                return checkChatNickname_;
            }

            /**
             * <code>required bool check_chat_nickname = 9;</code>
             */
            public Builder setCheckChatNickname(boolean value) {
                bitField0_ |= 0x00000100;
                checkChatNickname_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required bool check_chat_nickname = 9;</code>
             */
            public Builder clearCheckChatNickname() {
                bitField0_ = (bitField0_ & ~0x00000100);
                checkChatNickname_ = false;
                onChanged();
                return this;
            }

            /**
             * <code>required bool check_nickname = 10;</code>
             */
            public boolean hasCheckNickname() {
                return ((bitField0_ & 0x00000200) == 0x00000200);
            }

            /**
             * <code>required bool check_nickname = 10;</code>
             */
            public boolean getCheckNickname() {
                return checkNickname_;
            }

            /**
             * <code>required bool check_nickname = 10;</code>
             */
            public Builder setCheckNickname(boolean value) {
                bitField0_ |= 0x00000200;
                checkNickname_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required bool check_nickname = 10;</code>
             */
            public Builder clearCheckNickname() {
                bitField0_ = (bitField0_ & ~0x00000200);
                checkNickname_ = false;
                onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            // @@protoc_insertion_point(builder_scope:com.valrotra.wawa.room.proto.FengKongCloudConfig)
        }
    }

    public interface ChatBanDataOrBuilder
            extends MessageOrBuilder {

        /**
         * <code>repeated int64 banned_id = 1;</code>
         */
        List<Long> getBannedIdList();

        /**
         * <code>repeated int64 banned_id = 1;</code>
         */
        int getBannedIdCount();

        /**
         * <code>repeated int64 banned_id = 1;</code>
         */
        long getBannedId(int index);

        /**
         * <code>repeated string black_ip = 2;</code>
         */
        List<String> getBlackIpList();

        /**
         * <code>repeated string black_ip = 2;</code>
         */
        int getBlackIpCount();

        /**
         * <code>repeated string black_ip = 2;</code>
         */
        String getBlackIp(int index);

        /**
         * <code>repeated string black_ip = 2;</code>
         */
        ByteString getBlackIpBytes(int index);

        /**
         * <code>repeated int64 black_id = 3;</code>
         */
        List<Long> getBlackIdList();

        /**
         * <code>repeated int64 black_id = 3;</code>
         */
        int getBlackIdCount();

        /**
         * <code>repeated int64 black_id = 3;</code>
         */
        long getBlackId(int index);

        /**
         * <code>repeated string sensitive_word = 4;</code>
         */
        List<String> getSensitiveWordList();

        /**
         * <code>repeated string sensitive_word = 4;</code>
         */
        int getSensitiveWordCount();

        /**
         * <code>repeated string sensitive_word = 4;</code>
         */
        String getSensitiveWord(int index);

        /**
         * <code>repeated string sensitive_word = 4;</code>
         */
        ByteString getSensitiveWordBytes(int index);

        /**
         * <code>required int32 max_chat_length = 5;</code>
         */
        boolean hasMaxChatLength();

        /**
         * <code>required int32 max_chat_length = 5;</code>
         */
        int getMaxChatLength();

        /**
         * <code>required int32 chat_interval = 6;</code>
         */
        boolean hasChatInterval();

        /**
         * <code>required int32 chat_interval = 6;</code>
         */
        int getChatInterval();

        /**
         * <code>required .com.valrotra.wawa.room.proto.FengKongCloudConfig feng_kong_cloud_config = 7;</code>
         */
        boolean hasFengKongCloudConfig();

        /**
         * <code>required .com.valrotra.wawa.room.proto.FengKongCloudConfig feng_kong_cloud_config = 7;</code>
         */
        FengKongCloudConfig getFengKongCloudConfig();

        /**
         * <code>required .com.valrotra.wawa.room.proto.FengKongCloudConfig feng_kong_cloud_config = 7;</code>
         */
        FengKongCloudConfigOrBuilder
        getFengKongCloudConfigOrBuilder();
    }

    /**
     * Protobuf type {@code com.valrotra.wawa.room.proto.ChatBanData}
     */
    public static final class ChatBanData extends GeneratedMessageV3
            implements ChatBanDataOrBuilder {
        public static final int BANNED_ID_FIELD_NUMBER = 1;
        public static final int BLACK_IP_FIELD_NUMBER = 2;
        public static final int BLACK_ID_FIELD_NUMBER = 3;
        public static final int SENSITIVE_WORD_FIELD_NUMBER = 4;
        public static final int MAX_CHAT_LENGTH_FIELD_NUMBER = 5;
        public static final int CHAT_INTERVAL_FIELD_NUMBER = 6;
        public static final int FENG_KONG_CLOUD_CONFIG_FIELD_NUMBER = 7;
        private static final long serialVersionUID = 0L;
        private static final ChatBanData DEFAULT_INSTANCE;
        /**
         * Use {@link #parser()} instead
         */
        @SuppressWarnings("ALL")
        @Deprecated
        public static final Parser<ChatBanData> PARSER =
                new AbstractParser<ChatBanData>() {
                    @Override
                    public ChatBanData parsePartialFrom(
                            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new ChatBanData(input, extensionRegistry);
                    }
                };

        static {
            DEFAULT_INSTANCE = new ChatBanData();
        }

        private byte memoizedIsInitialized = -1;
        private List<Long> bannedId_;
        private LazyStringList blackIp_;
        private List<Long> blackId_;
        private LazyStringList sensitiveWord_;
        private int maxChatLength_;
        private int chatInterval_;
        private FengKongCloudConfig fengKongCloudConfig_;
        private int bitField0_;

        // Use ChatBanData.newBuilder() to construct.
        private ChatBanData(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Use {@link #newBuilder()} to construct.
         */
        private ChatBanData() {
            bannedId_ = Collections.emptyList();
            blackIp_ = LazyStringArrayList.EMPTY;
            blackId_ = Collections.emptyList();
            sensitiveWord_ = LazyStringArrayList.EMPTY;
            maxChatLength_ = 0;
            chatInterval_ = 0;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        private ChatBanData(
                CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8: {
                            if ((mutable_bitField0_ & 0x00000001) != 0x00000001) {
                                bannedId_ = new ArrayList<Long>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            bannedId_.add(input.readInt64());
                            break;
                        }
                        case 10: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            if ((mutable_bitField0_ & 0x00000001) != 0x00000001 &&
                                    input.getBytesUntilLimit() > 0) {
                                bannedId_ = new ArrayList<Long>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                bannedId_.add(input.readInt64());
                            }
                            input.popLimit(limit);
                            break;
                        }
                        case 18: {
                            ByteString bs = input.readBytes();
                            if ((mutable_bitField0_ & 0x00000002) != 0x00000002) {
                                blackIp_ = new LazyStringArrayList();
                                mutable_bitField0_ |= 0x00000002;
                            }
                            blackIp_.add(bs);
                            break;
                        }
                        case 24: {
                            if ((mutable_bitField0_ & 0x00000004) != 0x00000004) {
                                blackId_ = new ArrayList<Long>();
                                mutable_bitField0_ |= 0x00000004;
                            }
                            blackId_.add(input.readInt64());
                            break;
                        }
                        case 26: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            if ((mutable_bitField0_ & 0x00000004) != 0x00000004 &&
                                    input.getBytesUntilLimit() > 0) {
                                blackId_ = new ArrayList<Long>();
                                mutable_bitField0_ |= 0x00000004;
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                blackId_.add(input.readInt64());
                            }
                            input.popLimit(limit);
                            break;
                        }
                        case 34: {
                            ByteString bs = input.readBytes();
                            if ((mutable_bitField0_ & 0x00000008) != 0x00000008) {
                                sensitiveWord_ = new LazyStringArrayList();
                                mutable_bitField0_ |= 0x00000008;
                            }
                            sensitiveWord_.add(bs);
                            break;
                        }
                        case 40:
                            bitField0_ |= 0x00000001;
                            maxChatLength_ = input.readInt32();
                            break;
                        case 48:
                            bitField0_ |= 0x00000002;
                            chatInterval_ = input.readInt32();
                            break;
                        case 58:
                            FengKongCloudConfig.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                                subBuilder = fengKongCloudConfig_.toBuilder();
                            }
                            fengKongCloudConfig_ =
                                    input.readMessage(FengKongCloudConfig.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(fengKongCloudConfig_);
                                fengKongCloudConfig_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000004;
                            break;
                        default:
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                    bannedId_ = Collections.unmodifiableList(bannedId_);
                }
                if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                    blackIp_ = blackIp_.getUnmodifiableView();
                }
                if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                    blackId_ = Collections.unmodifiableList(blackId_);
                }
                if (((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
                    sensitiveWord_ = sensitiveWord_.getUnmodifiableView();
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptor getDescriptor() {
            return chatBanDataDescriptor;
        }

        public static ChatBanData parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ChatBanData parseFrom(
                ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ChatBanData parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ChatBanData parseFrom(
                byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ChatBanData parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ChatBanData parseFrom(
                InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ChatBanData parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ChatBanData parseDelimitedFrom(
                InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ChatBanData parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ChatBanData parseFrom(
                CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ChatBanData prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        public static ChatBanData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ChatBanData> parser() {
            return PARSER;
        }

        /**
         * <code>repeated int64 banned_id = 1;</code>
         *
         * @return A list containing the bannedId.
         */
        public List<Long> getBannedIdList() {
            return bannedId_;
        }

        /**
         * <code>repeated int64 banned_id = 1;</code>
         *
         * @return The count of bannedId.
         */
        public int getBannedIdCount() {
            return bannedId_.size();
        }

        /**
         * <code>repeated int64 banned_id = 1;</code>
         *
         * @param index The index of the element to return.
         * @return The bannedId at the given index.
         */
        public long getBannedId(int index) {
            return bannedId_.get(index);
        }

        /**
         * <code>repeated string black_ip = 2;</code>
         *
         * @return A list containing the blackIp.
         */
        public ProtocolStringList getBlackIpList() {
            return blackIp_;
        }

        /**
         * <code>repeated string black_ip = 2;</code>
         *
         * @return The count of blackIp.
         */
        public int getBlackIpCount() {
            return blackIp_.size();
        }

        /**
         * <code>repeated string black_ip = 2;</code>
         *
         * @param index The index of the element to return.
         * @return The blackIp at the given index.
         */
        public String getBlackIp(int index) {
            return blackIp_.get(index);
        }

        /**
         * <code>repeated string black_ip = 2;</code>
         *
         * @param index The index of the value to return.
         * @return The bytes of the blackIp at the given index.
         */
        public ByteString getBlackIpBytes(int index) {
            return blackIp_.getByteString(index);
        }

        /**
         * <code>repeated int64 black_id = 3;</code>
         *
         * @return A list containing the blackId.
         */
        public List<Long> getBlackIdList() {
            return blackId_;
        }

        /**
         * <code>repeated int64 black_id = 3;</code>
         *
         * @return The count of blackId.
         */
        public int getBlackIdCount() {
            return blackId_.size();
        }

        /**
         * <code>repeated int64 black_id = 3;</code>
         *
         * @param index The index of the element to return.
         * @return The blackId at the given index.
         */
        public long getBlackId(int index) {
            return blackId_.get(index);
        }

        /**
         * <code>repeated string sensitive_word = 4;</code>
         *
         * @return A list containing the sensitiveWord.
         */
        public ProtocolStringList getSensitiveWordList() {
            return sensitiveWord_;
        }

        /**
         * <code>repeated string sensitive_word = 4;</code>
         *
         * @return The count of sensitiveWord.
         */
        public int getSensitiveWordCount() {
            return sensitiveWord_.size();
        }

        /**
         * <code>repeated string sensitive_word = 4;</code>
         *
         * @param index The index of the element to return.
         * @return The sensitiveWord at the given index.
         */
        public String getSensitiveWord(int index) {
            return sensitiveWord_.get(index);
        }

        /**
         * <code>repeated string sensitive_word = 4;</code>
         *
         * @param index The index of the value to return.
         * @return The bytes of the sensitiveWord at the given index.
         */
        public ByteString getSensitiveWordBytes(int index) {
            return sensitiveWord_.getByteString(index);
        }

        /**
         * <code>required int32 max_chat_length = 5;</code>
         *
         * @return Whether the maxChatLength field is set.
         */
        public boolean hasMaxChatLength() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * <code>required int32 max_chat_length = 5;</code>
         *
         * @return The maxChatLength.
         */
        public int getMaxChatLength() {
            return maxChatLength_;
        }

        /**
         * <code>required int32 chat_interval = 6;</code>
         *
         * @return Whether the chatInterval field is set.
         */
        public boolean hasChatInterval() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * <code>required int32 chat_interval = 6;</code>
         *
         * @return The chatInterval.
         */
        public int getChatInterval() {
            return chatInterval_;
        }

        /**
         * <code>required .com.valrotra.wawa.room.proto.FengKongCloudConfig feng_kong_cloud_config = 7;</code>
         *
         * @return Whether the fengKongCloudConfig field is set.
         */
        public boolean hasFengKongCloudConfig() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * <code>required .com.valrotra.wawa.room.proto.FengKongCloudConfig feng_kong_cloud_config = 7;</code>
         *
         * @return The fengKongCloudConfig.
         */
        public FengKongCloudConfig getFengKongCloudConfig() {
            return fengKongCloudConfig_ == null
                    ? FengKongCloudConfig.getDefaultInstance()
                    : fengKongCloudConfig_;
        }

        /**
         * <code>required .com.valrotra.wawa.room.proto.FengKongCloudConfig feng_kong_cloud_config = 7;</code>
         */
        public FengKongCloudConfigOrBuilder
        getFengKongCloudConfigOrBuilder() {
            return fengKongCloudConfig_ == null
                    ? FengKongCloudConfig.getDefaultInstance()
                    : fengKongCloudConfig_;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return chatBanDataFieldAccessorTable.ensureFieldAccessorsInitialized(
                    ChatBanData.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            if (!hasMaxChatLength()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasChatInterval()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasFengKongCloudConfig()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!getFengKongCloudConfig().isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            for (int i = 0; i < bannedId_.size(); i++) {
                output.writeInt64(1, bannedId_.get(i));
            }
            for (int i = 0; i < blackIp_.size(); i++) {
                GeneratedMessageV3.writeString(output, 2, blackIp_.getRaw(i));
            }
            for (int i = 0; i < blackId_.size(); i++) {
                output.writeInt64(3, blackId_.get(i));
            }
            for (int i = 0; i < sensitiveWord_.size(); i++) {
                GeneratedMessageV3.writeString(output, 4, sensitiveWord_.getRaw(i));
            }
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeInt32(5, maxChatLength_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeInt32(6, chatInterval_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeMessage(7, getFengKongCloudConfig());
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            {
                int dataSize = 0;
                for (int i = 0; i < bannedId_.size(); i++) {
                    dataSize +=
                            CodedOutputStream.computeInt64SizeNoTag(bannedId_.get(i));
                }
                size += dataSize;
                size += 1 * getBannedIdList().size();
            }
            {
                int dataSize = 0;
                for (int i = 0; i < blackIp_.size(); i++) {
                    dataSize += computeStringSizeNoTag(blackIp_.getRaw(i));
                }
                size += dataSize;
                size += 1 * getBlackIpList().size();
            }
            {
                int dataSize = 0;
                for (int i = 0; i < blackId_.size(); i++) {
                    dataSize +=
                            CodedOutputStream.computeInt64SizeNoTag(blackId_.get(i));
                }
                size += dataSize;
                size += 1 * getBlackIdList().size();
            }
            {
                int dataSize = 0;
                for (int i = 0; i < sensitiveWord_.size(); i++) {
                    dataSize += computeStringSizeNoTag(sensitiveWord_.getRaw(i));
                }
                size += dataSize;
                size += 1 * getSensitiveWordList().size();
            }
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream.computeInt32Size(5, maxChatLength_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream.computeInt32Size(6, chatInterval_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream.computeMessageSize(7, getFengKongCloudConfig());
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ChatBanData)) {
                return super.equals(obj);
            }
            ChatBanData other = (ChatBanData) obj;

            boolean result = true;
            result = result && getBannedIdList().equals(other.getBannedIdList());
            result = result && getBlackIpList().equals(other.getBlackIpList());
            result = result && getBlackIdList().equals(other.getBlackIdList());
            result = result && getSensitiveWordList().equals(other.getSensitiveWordList());
            result = result && (hasMaxChatLength() == other.hasMaxChatLength());
            if (hasMaxChatLength()) {
                result = result && (getMaxChatLength() == other.getMaxChatLength());
            }
            result = result && (hasChatInterval() == other.hasChatInterval());
            if (hasChatInterval()) {
                result = result && (getChatInterval() == other.getChatInterval());
            }
            result = result && (hasFengKongCloudConfig() == other.hasFengKongCloudConfig());
            if (hasFengKongCloudConfig()) {
                result = result && getFengKongCloudConfig().equals(other.getFengKongCloudConfig());
            }
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptorForType().hashCode();
            if (getBannedIdCount() > 0) {
                hash = (37 * hash) + BANNED_ID_FIELD_NUMBER;
                hash = (53 * hash) + getBannedIdList().hashCode();
            }
            if (getBlackIpCount() > 0) {
                hash = (37 * hash) + BLACK_IP_FIELD_NUMBER;
                hash = (53 * hash) + getBlackIpList().hashCode();
            }
            if (getBlackIdCount() > 0) {
                hash = (37 * hash) + BLACK_ID_FIELD_NUMBER;
                hash = (53 * hash) + getBlackIdList().hashCode();
            }
            if (getSensitiveWordCount() > 0) {
                hash = (37 * hash) + SENSITIVE_WORD_FIELD_NUMBER;
                hash = (53 * hash) + getSensitiveWordList().hashCode();
            }
            if (hasMaxChatLength()) {
                hash = (37 * hash) + MAX_CHAT_LENGTH_FIELD_NUMBER;
                hash = (53 * hash) + getMaxChatLength();
            }
            if (hasChatInterval()) {
                hash = (37 * hash) + CHAT_INTERVAL_FIELD_NUMBER;
                hash = (53 * hash) + getChatInterval();
            }
            if (hasFengKongCloudConfig()) {
                hash = (37 * hash) + FENG_KONG_CLOUD_CONFIG_FIELD_NUMBER;
                hash = (53 * hash) + getFengKongCloudConfig().hashCode();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        @Override
        public ChatBanData getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public Parser<ChatBanData> getParserForType() {
            return PARSER;
        }

        /**
         * Protobuf type {@code com.valrotra.wawa.room.proto.ChatBanData}
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder>
                implements ChatBanDataOrBuilder {
            private int bitField0_;
            private List<Long> bannedId_ = Collections.emptyList();
            private LazyStringList blackIp_ = LazyStringArrayList.EMPTY;
            private List<Long> blackId_ = Collections.emptyList();
            private LazyStringList sensitiveWord_ = LazyStringArrayList.EMPTY;
            private int maxChatLength_;
            private int chatInterval_;
            private FengKongCloudConfig fengKongCloudConfig_;
            private SingleFieldBuilderV3<
                    FengKongCloudConfig, FengKongCloudConfig.Builder, FengKongCloudConfigOrBuilder>
                    fengKongCloudConfigBuilder_;

            // Construct using Chat.ChatBanData.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptor getDescriptor() {
                return chatBanDataDescriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return chatBanDataFieldAccessorTable.ensureFieldAccessorsInitialized(
                        ChatBanData.class, Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (ChatBanData.alwaysUseFieldBuilders) {
                    getFengKongCloudConfigFieldBuilder();
                }
            }

            @Override
            public Builder clear() {
                super.clear();
                bannedId_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                blackIp_ = LazyStringArrayList.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000002);
                blackId_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000004);
                sensitiveWord_ = LazyStringArrayList.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000008);
                maxChatLength_ = 0;
                bitField0_ = (bitField0_ & ~0x00000010);
                chatInterval_ = 0;
                bitField0_ = (bitField0_ & ~0x00000020);
                if (fengKongCloudConfigBuilder_ == null) {
                    fengKongCloudConfig_ = null;
                } else {
                    fengKongCloudConfigBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000040);
                return this;
            }

            @Override
            public Descriptor getDescriptorForType() {
                return chatBanDataDescriptor;
            }

            @Override
            public ChatBanData getDefaultInstanceForType() {
                return ChatBanData.getDefaultInstance();
            }

            @Override
            public ChatBanData build() {
                ChatBanData result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public ChatBanData buildPartial() {
                ChatBanData result = new ChatBanData(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    bannedId_ = Collections.unmodifiableList(bannedId_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.bannedId_ = bannedId_;
                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    blackIp_ = blackIp_.getUnmodifiableView();
                    bitField0_ = (bitField0_ & ~0x00000002);
                }
                result.blackIp_ = blackIp_;
                if (((bitField0_ & 0x00000004) == 0x00000004)) {
                    blackId_ = Collections.unmodifiableList(blackId_);
                    bitField0_ = (bitField0_ & ~0x00000004);
                }
                result.blackId_ = blackId_;
                if (((bitField0_ & 0x00000008) == 0x00000008)) {
                    sensitiveWord_ = sensitiveWord_.getUnmodifiableView();
                    bitField0_ = (bitField0_ & ~0x00000008);
                }
                result.sensitiveWord_ = sensitiveWord_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.maxChatLength_ = maxChatLength_;
                if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.chatInterval_ = chatInterval_;
                if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                    to_bitField0_ |= 0x00000004;
                }
                if (fengKongCloudConfigBuilder_ == null) {
                    result.fengKongCloudConfig_ = fengKongCloudConfig_;
                } else {
                    result.fengKongCloudConfig_ = fengKongCloudConfigBuilder_.build();
                }
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public Builder setField(
                    FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            @Override
            public Builder clearField(
                    FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            @Override
            public Builder clearOneof(
                    OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(
                    FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(
                    FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof ChatBanData) {
                    return mergeFrom((ChatBanData) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(ChatBanData other) {
                if (other == ChatBanData.getDefaultInstance()) {
                    return this;
                }
                if (!other.bannedId_.isEmpty()) {
                    if (bannedId_.isEmpty()) {
                        bannedId_ = other.bannedId_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        ensureBannedIdIsMutable();
                        bannedId_.addAll(other.bannedId_);
                    }
                    onChanged();
                }
                if (!other.blackIp_.isEmpty()) {
                    if (blackIp_.isEmpty()) {
                        blackIp_ = other.blackIp_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                    } else {
                        ensureBlackIpIsMutable();
                        blackIp_.addAll(other.blackIp_);
                    }
                    onChanged();
                }
                if (!other.blackId_.isEmpty()) {
                    if (blackId_.isEmpty()) {
                        blackId_ = other.blackId_;
                        bitField0_ = (bitField0_ & ~0x00000004);
                    } else {
                        ensureBlackIdIsMutable();
                        blackId_.addAll(other.blackId_);
                    }
                    onChanged();
                }
                if (!other.sensitiveWord_.isEmpty()) {
                    if (sensitiveWord_.isEmpty()) {
                        sensitiveWord_ = other.sensitiveWord_;
                        bitField0_ = (bitField0_ & ~0x00000008);
                    } else {
                        ensureSensitiveWordIsMutable();
                        sensitiveWord_.addAll(other.sensitiveWord_);
                    }
                    onChanged();
                }
                if (other.hasMaxChatLength()) {
                    setMaxChatLength(other.getMaxChatLength());
                }
                if (other.hasChatInterval()) {
                    setChatInterval(other.getChatInterval());
                }
                if (other.hasFengKongCloudConfig()) {
                    mergeFengKongCloudConfig(other.getFengKongCloudConfig());
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasMaxChatLength()) {
                    return false;
                }
                if (!hasChatInterval()) {
                    return false;
                }
                if (!hasFengKongCloudConfig()) {
                    return false;
                }
                if (!getFengKongCloudConfig().isInitialized()) {
                    return false;
                }
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                ChatBanData parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ChatBanData) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private void ensureBannedIdIsMutable() {
                if ((bitField0_ & 0x00000001) != 0x00000001) {
                    bannedId_ = new ArrayList<Long>(bannedId_);
                    bitField0_ |= 0x00000001;
                }
            }

            /**
             * <code>repeated int64 banned_id = 1;</code>
             *
             * @return A list containing the bannedId.
             */
            public List<Long> getBannedIdList() {
                return Collections.unmodifiableList(bannedId_);
            }

            /**
             * <code>repeated int64 banned_id = 1;</code>
             *
             * @return The count of bannedId.
             */
            public int getBannedIdCount() {
                return bannedId_.size();
            }

            /**
             * <code>repeated int64 banned_id = 1;</code>
             *
             * @param index The index of the element to return.
             * @return The bannedId at the given index.
             */
            public long getBannedId(int index) {
                return bannedId_.get(index);
            }

            /**
             * <code>repeated int64 banned_id = 1;</code>
             *
             * @param index The index to set the value at.
             * @param value The bannedId to set.
             * @return This builder for chaining.
             */
            public Builder setBannedId(
                    int index, long value) {
                ensureBannedIdIsMutable();
                bannedId_.set(index, value);
                onChanged();
                return this;
            }

            /**
             * <code>repeated int64 banned_id = 1;</code>
             *
             * @param value The bannedId to add.
             * @return This builder for chaining.
             */
            public Builder addBannedId(long value) {
                ensureBannedIdIsMutable();
                bannedId_.add(value);
                onChanged();
                return this;
            }

            /**
             * <code>repeated int64 banned_id = 1;</code>
             *
             * @param values The bannedId to add.
             * @return This builder for chaining.
             */
            public Builder addAllBannedId(
                    Iterable<? extends Long> values) {
                ensureBannedIdIsMutable();
                AbstractMessageLite.Builder.addAll(values, bannedId_);
                onChanged();
                return this;
            }

            /**
             * <code>repeated int64 banned_id = 1;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearBannedId() {
                bannedId_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
                return this;
            }

            private void ensureBlackIpIsMutable() {
                if ((bitField0_ & 0x00000002) != 0x00000002) {
                    blackIp_ = new LazyStringArrayList(blackIp_);
                    bitField0_ |= 0x00000002;
                }
            }

            /**
             * <code>repeated string black_ip = 2;</code>
             *
             * @return A list containing the blackIp.
             */
            public ProtocolStringList getBlackIpList() {
                return blackIp_.getUnmodifiableView();
            }

            /**
             * <code>repeated string black_ip = 2;</code>
             *
             * @return The count of blackIp.
             */
            public int getBlackIpCount() {
                return blackIp_.size();
            }

            /**
             * <code>repeated string black_ip = 2;</code>
             *
             * @param index The index of the element to return.
             * @return The blackIp at the given index.
             */
            public String getBlackIp(int index) {
                return blackIp_.get(index);
            }

            /**
             * <code>repeated string black_ip = 2;</code>
             *
             * @param index The index of the value to return.
             * @return The bytes of the blackIp at the given index.
             */
            public ByteString getBlackIpBytes(int index) {
                return blackIp_.getByteString(index);
            }

            /**
             * <code>repeated string black_ip = 2;</code>
             *
             * @param index The index to set the value at.
             * @param value The blackIp to set.
             * @return This builder for chaining.
             */
            public Builder setBlackIp(
                    int index, String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureBlackIpIsMutable();
                blackIp_.set(index, value);
                onChanged();
                return this;
            }

            /**
             * <code>repeated string black_ip = 2;</code>
             *
             * @param value The blackIp to add.
             * @return This builder for chaining.
             */
            public Builder addBlackIp(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureBlackIpIsMutable();
                blackIp_.add(value);
                onChanged();
                return this;
            }

            /**
             * <code>repeated string black_ip = 2;</code>
             *
             * @param values The blackIp to add.
             * @return This builder for chaining.
             */
            public Builder addAllBlackIp(
                    Iterable<String> values) {
                ensureBlackIpIsMutable();
                AbstractMessageLite.Builder.addAll(values, blackIp_);
                onChanged();
                return this;
            }

            /**
             * <code>repeated string black_ip = 2;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearBlackIp() {
                blackIp_ = LazyStringArrayList.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000002);
                onChanged();
                return this;
            }

            /**
             * <code>repeated string black_ip = 2;</code>
             *
             * @param value The bytes of the blackIp to add.
             * @return This builder for chaining.
             */
            public Builder addBlackIpBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureBlackIpIsMutable();
                blackIp_.add(value);
                onChanged();
                return this;
            }

            private void ensureBlackIdIsMutable() {
                if ((bitField0_ & 0x00000004) != 0x00000004) {
                    blackId_ = new ArrayList<Long>(blackId_);
                    bitField0_ |= 0x00000004;
                }
            }

            /**
             * <code>repeated int64 black_id = 3;</code>
             *
             * @return A list containing the blackId.
             */
            public List<Long> getBlackIdList() {
                return Collections.unmodifiableList(blackId_);
            }

            /**
             * <code>repeated int64 black_id = 3;</code>
             *
             * @return The count of blackId.
             */
            public int getBlackIdCount() {
                return blackId_.size();
            }

            /**
             * <code>repeated int64 black_id = 3;</code>
             *
             * @param index The index of the element to return.
             * @return The blackId at the given index.
             */
            public long getBlackId(int index) {
                return blackId_.get(index);
            }

            /**
             * <code>repeated int64 black_id = 3;</code>
             *
             * @param index The index to set the value at.
             * @param value The blackId to set.
             * @return This builder for chaining.
             */
            public Builder setBlackId(
                    int index, long value) {
                ensureBlackIdIsMutable();
                blackId_.set(index, value);
                onChanged();
                return this;
            }

            /**
             * <code>repeated int64 black_id = 3;</code>
             *
             * @param value The blackId to add.
             * @return This builder for chaining.
             */
            public Builder addBlackId(long value) {
                ensureBlackIdIsMutable();
                blackId_.add(value);
                onChanged();
                return this;
            }

            /**
             * <code>repeated int64 black_id = 3;</code>
             *
             * @param values The blackId to add.
             * @return This builder for chaining.
             */
            public Builder addAllBlackId(
                    Iterable<? extends Long> values) {
                ensureBlackIdIsMutable();
                AbstractMessageLite.Builder.addAll(values, blackId_);
                onChanged();
                return this;
            }

            /**
             * <code>repeated int64 black_id = 3;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearBlackId() {
                blackId_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000004);
                onChanged();
                return this;
            }

            private void ensureSensitiveWordIsMutable() {
                if ((bitField0_ & 0x00000008) != 0x00000008) {
                    sensitiveWord_ = new LazyStringArrayList(sensitiveWord_);
                    bitField0_ |= 0x00000008;
                }
            }

            /**
             * <code>repeated string sensitive_word = 4;</code>
             *
             * @return A list containing the sensitiveWord.
             */
            public ProtocolStringList getSensitiveWordList() {
                return sensitiveWord_.getUnmodifiableView();
            }

            /**
             * <code>repeated string sensitive_word = 4;</code>
             *
             * @return The count of sensitiveWord.
             */
            public int getSensitiveWordCount() {
                return sensitiveWord_.size();
            }

            /**
             * <code>repeated string sensitive_word = 4;</code>
             *
             * @param index The index of the element to return.
             * @return The sensitiveWord at the given index.
             */
            public String getSensitiveWord(int index) {
                return sensitiveWord_.get(index);
            }

            /**
             * <code>repeated string sensitive_word = 4;</code>
             *
             * @param index The index of the value to return.
             * @return The bytes of the sensitiveWord at the given index.
             */
            public ByteString getSensitiveWordBytes(int index) {
                return sensitiveWord_.getByteString(index);
            }

            /**
             * <code>repeated string sensitive_word = 4;</code>
             *
             * @param index The index to set the value at.
             * @param value The sensitiveWord to set.
             * @return This builder for chaining.
             */
            public Builder setSensitiveWord(
                    int index, String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSensitiveWordIsMutable();
                sensitiveWord_.set(index, value);
                onChanged();
                return this;
            }

            /**
             * <code>repeated string sensitive_word = 4;</code>
             *
             * @param value The sensitiveWord to add.
             * @return This builder for chaining.
             */
            public Builder addSensitiveWord(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSensitiveWordIsMutable();
                sensitiveWord_.add(value);
                onChanged();
                return this;
            }

            /**
             * <code>repeated string sensitive_word = 4;</code>
             *
             * @param values The sensitiveWord to add.
             * @return This builder for chaining.
             */
            public Builder addAllSensitiveWord(
                    Iterable<String> values) {
                ensureSensitiveWordIsMutable();
                AbstractMessageLite.Builder.addAll(values, sensitiveWord_);
                onChanged();
                return this;
            }

            /**
             * <code>repeated string sensitive_word = 4;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearSensitiveWord() {
                sensitiveWord_ = LazyStringArrayList.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000008);
                onChanged();
                return this;
            }

            /**
             * <code>repeated string sensitive_word = 4;</code>
             *
             * @param value The bytes of the sensitiveWord to add.
             * @return This builder for chaining.
             */
            public Builder addSensitiveWordBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSensitiveWordIsMutable();
                sensitiveWord_.add(value);
                onChanged();
                return this;
            }

            /**
             * <code>required int32 max_chat_length = 5;</code>
             *
             * @return Whether the maxChatLength field is set.
             */
            public boolean hasMaxChatLength() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            /**
             * <code>required int32 max_chat_length = 5;</code>
             *
             * @return The maxChatLength.
             */
            public int getMaxChatLength() {
                return maxChatLength_;
            }

            /**
             * <code>required int32 max_chat_length = 5;</code>
             *
             * @param value The maxChatLength to set.
             * @return This builder for chaining.
             */
            public Builder setMaxChatLength(int value) {
                bitField0_ |= 0x00000010;
                maxChatLength_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required int32 max_chat_length = 5;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearMaxChatLength() {
                bitField0_ = (bitField0_ & ~0x00000010);
                maxChatLength_ = 0;
                onChanged();
                return this;
            }

            /**
             * <code>required int32 chat_interval = 6;</code>
             *
             * @return Whether the chatInterval field is set.
             */
            public boolean hasChatInterval() {
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }

            /**
             * <code>required int32 chat_interval = 6;</code>
             *
             * @return The chatInterval.
             */
            public int getChatInterval() {
                return chatInterval_;
            }

            /**
             * <code>required int32 chat_interval = 6;</code>
             *
             * @param value The chatInterval to set.
             * @return This builder for chaining.
             */
            public Builder setChatInterval(int value) {
                bitField0_ |= 0x00000020;
                chatInterval_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required int32 chat_interval = 6;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearChatInterval() {
                bitField0_ = (bitField0_ & ~0x00000020);
                chatInterval_ = 0;
                onChanged();
                return this;
            }

            /**
             * <code>required .com.valrotra.wawa.room.proto.FengKongCloudConfig feng_kong_cloud_config = 7;</code>
             *
             * @return Whether the fengKongCloudConfig field is set.
             */
            public boolean hasFengKongCloudConfig() {
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }

            /**
             * <code>required .com.valrotra.wawa.room.proto.FengKongCloudConfig feng_kong_cloud_config = 7;</code>
             *
             * @return The fengKongCloudConfig.
             */
            public FengKongCloudConfig getFengKongCloudConfig() {
                if (fengKongCloudConfigBuilder_ == null) {
                    return fengKongCloudConfig_ == null
                            ? FengKongCloudConfig.getDefaultInstance()
                            : fengKongCloudConfig_;
                } else {
                    return fengKongCloudConfigBuilder_.getMessage();
                }
            }

            /**
             * <code>required .com.valrotra.wawa.room.proto.FengKongCloudConfig feng_kong_cloud_config = 7;</code>
             */
            public Builder setFengKongCloudConfig(FengKongCloudConfig value) {
                if (fengKongCloudConfigBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    fengKongCloudConfig_ = value;
                    onChanged();
                } else {
                    fengKongCloudConfigBuilder_.setMessage(value);
                }
                bitField0_ |= 0x00000040;
                return this;
            }

            /**
             * <code>required .com.valrotra.wawa.room.proto.FengKongCloudConfig feng_kong_cloud_config = 7;</code>
             */
            public Builder setFengKongCloudConfig(
                    FengKongCloudConfig.Builder builderForValue) {
                if (fengKongCloudConfigBuilder_ == null) {
                    fengKongCloudConfig_ = builderForValue.build();
                    onChanged();
                } else {
                    fengKongCloudConfigBuilder_.setMessage(builderForValue.build());
                }
                bitField0_ |= 0x00000040;
                return this;
            }

            /**
             * <code>required .com.valrotra.wawa.room.proto.FengKongCloudConfig feng_kong_cloud_config = 7;</code>
             */
            public Builder mergeFengKongCloudConfig(FengKongCloudConfig value) {
                if (fengKongCloudConfigBuilder_ == null) {
                    if (((bitField0_ & 0x00000040) == 0x00000040) &&
                            fengKongCloudConfig_ != null &&
                            fengKongCloudConfig_ != FengKongCloudConfig.getDefaultInstance()) {
                        fengKongCloudConfig_ =
                                FengKongCloudConfig.newBuilder(fengKongCloudConfig_)
                                        .mergeFrom(value)
                                        .buildPartial();
                    } else {
                        fengKongCloudConfig_ = value;
                    }
                    onChanged();
                } else {
                    fengKongCloudConfigBuilder_.mergeFrom(value);
                }
                bitField0_ |= 0x00000040;
                return this;
            }

            /**
             * <code>required .com.valrotra.wawa.room.proto.FengKongCloudConfig feng_kong_cloud_config = 7;</code>
             */
            public Builder clearFengKongCloudConfig() {
                if (fengKongCloudConfigBuilder_ == null) {
                    fengKongCloudConfig_ = null;
                    onChanged();
                } else {
                    fengKongCloudConfigBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000040);
                return this;
            }

            /**
             * <code>required .com.valrotra.wawa.room.proto.FengKongCloudConfig feng_kong_cloud_config = 7;</code>
             */
            public FengKongCloudConfig.Builder getFengKongCloudConfigBuilder() {
                bitField0_ |= 0x00000040;
                onChanged();
                return getFengKongCloudConfigFieldBuilder().getBuilder();
            }

            /**
             * <code>required .com.valrotra.wawa.room.proto.FengKongCloudConfig feng_kong_cloud_config = 7;</code>
             */
            public FengKongCloudConfigOrBuilder
            getFengKongCloudConfigOrBuilder() {
                if (fengKongCloudConfigBuilder_ != null) {
                    return fengKongCloudConfigBuilder_.getMessageOrBuilder();
                } else {
                    return fengKongCloudConfig_ == null
                            ? FengKongCloudConfig.getDefaultInstance()
                            : fengKongCloudConfig_;
                }
            }

            /**
             * <code>required .com.valrotra.wawa.room.proto.FengKongCloudConfig feng_kong_cloud_config = 7;</code>
             */
            private SingleFieldBuilderV3<
                    FengKongCloudConfig, FengKongCloudConfig.Builder, FengKongCloudConfigOrBuilder>
            getFengKongCloudConfigFieldBuilder() {
                if (fengKongCloudConfigBuilder_ == null) {
                    fengKongCloudConfigBuilder_ =
                            new SingleFieldBuilderV3<
                                    FengKongCloudConfig,
                                    FengKongCloudConfig.Builder,
                                    FengKongCloudConfigOrBuilder>(
                                    getFengKongCloudConfig(), getParentForChildren(), isClean());
                    fengKongCloudConfig_ = null;
                }
                return fengKongCloudConfigBuilder_;
            }

            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            // @@protoc_insertion_point(builder_scope:com.valrotra.wawa.room.proto.ChatBanData)
        }
    }

    public interface ChatBanOrBuilder
            extends MessageOrBuilder {

        /**
         * <code>required .com.valrotra.wawa.room.proto.ErrorType status = 1;</code>
         *
         * @return Whether the status field is set.
         */
        boolean hasStatus();

        /**
         * <code>required .com.valrotra.wawa.room.proto.ErrorType status = 1;</code>
         *
         * @return The status.
         */
        Common.ErrorType getStatus();

        /**
         * <code>required .com.valrotra.wawa.room.proto.ChatBanData data = 2;</code>
         *
         * @return Whether the data field is set.
         */
        boolean hasData();

        /**
         * <code>required .com.valrotra.wawa.room.proto.ChatBanData data = 2;</code>
         *
         * @return The data.
         */
        ChatBanData getData();

        /**
         * <code>required .com.valrotra.wawa.room.proto.ChatBanData data = 2;</code>
         */
        ChatBanDataOrBuilder getDataOrBuilder();
    }

    /**
     * Protobuf type {@code com.valrotra.wawa.room.proto.ChatBan}
     */
    public static final class ChatBan extends GeneratedMessageV3
            implements ChatBanOrBuilder {
        public static final int STATUS_FIELD_NUMBER = 1;
        public static final int DATA_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        private static final ChatBan DEFAULT_INSTANCE;
        /**
         * Use {@link #parser()} instead
         */
        @SuppressWarnings("ALL")
        @Deprecated
        public static final Parser<ChatBan> PARSER =
                new AbstractParser<ChatBan>() {
                    @Override
                    public ChatBan parsePartialFrom(
                            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new ChatBan(input, extensionRegistry);
                    }
                };

        static {
            DEFAULT_INSTANCE = new ChatBan();
        }

        private byte memoizedIsInitialized = -1;
        private int status_;
        private ChatBanData data_;
        private int bitField0_;

        // Use ChatBan.newBuilder() to construct.
        private ChatBan(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Use {@link #newBuilder()} to construct.
         */
        private ChatBan() {
            status_ = 0;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        private ChatBan(
                CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8: {
                            int rawValue = input.readEnum();
                            Common.ErrorType value = Common.ErrorType.valueOf(rawValue);
                            if (value == null) {
                                unknownFields.mergeVarintField(1, rawValue);
                            } else {
                                bitField0_ |= 0x00000001;
                                status_ = rawValue;
                            }
                            break;
                        }
                        case 18:
                            ChatBanData.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                                subBuilder = data_.toBuilder();
                            }
                            data_ = input.readMessage(ChatBanData.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(data_);
                                data_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000002;
                            break;
                        default:
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptor getDescriptor() {
            return chatBanDescriptor;
        }

        public static ChatBan parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ChatBan parseFrom(
                ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ChatBan parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ChatBan parseFrom(
                byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ChatBan parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ChatBan parseFrom(
                InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ChatBan parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ChatBan parseDelimitedFrom(
                InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ChatBan parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ChatBan parseFrom(
                CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ChatBan prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        public static ChatBan getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ChatBan> parser() {
            return PARSER;
        }

        /**
         * <code>required .com.valrotra.wawa.room.proto.ErrorType status = 1;</code>
         *
         * @return Whether the status field is set.
         */
        public boolean hasStatus() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * <code>required .com.valrotra.wawa.room.proto.ErrorType status = 1;</code>
         *
         * @return The status.
         */
        public Common.ErrorType getStatus() {
            Common.ErrorType result = Common.ErrorType.valueOf(status_);
            return result == null ? Common.ErrorType.OK : result;
        }

        /**
         * <code>required .com.valrotra.wawa.room.proto.ChatBanData data = 2;</code>
         *
         * @return Whether the data field is set.
         */
        public boolean hasData() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * <code>required .com.valrotra.wawa.room.proto.ChatBanData data = 2;</code>
         *
         * @return The data.
         */
        public ChatBanData getData() {
            return data_ == null ? ChatBanData.getDefaultInstance() : data_;
        }

        /**
         * <code>required .com.valrotra.wawa.room.proto.ChatBanData data = 2;</code>
         */
        public ChatBanDataOrBuilder getDataOrBuilder() {
            return data_ == null ? ChatBanData.getDefaultInstance() : data_;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return chatBanFieldAccessorTable.ensureFieldAccessorsInitialized(
                    ChatBan.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            if (!hasStatus()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasData()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!getData().isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeEnum(1, status_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeMessage(2, getData());
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream.computeEnumSize(1, status_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream.computeMessageSize(2, getData());
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ChatBan)) {
                return super.equals(obj);
            }
            ChatBan other = (ChatBan) obj;

            boolean result = true;
            result = result && (hasStatus() == other.hasStatus());
            if (hasStatus()) {
                result = result && status_ == other.status_;
            }
            result = result && (hasData() == other.hasData());
            if (hasData()) {
                result = result && getData().equals(other.getData());
            }
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptorForType().hashCode();
            if (hasStatus()) {
                hash = (37 * hash) + STATUS_FIELD_NUMBER;
                hash = (53 * hash) + status_;
            }
            if (hasData()) {
                hash = (37 * hash) + DATA_FIELD_NUMBER;
                hash = (53 * hash) + getData().hashCode();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        @Override
        public ChatBan getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public Parser<ChatBan> getParserForType() {
            return PARSER;
        }

        /**
         * Protobuf type {@code com.valrotra.wawa.room.proto.ChatBan}
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder>
                implements ChatBanOrBuilder {
            private int bitField0_;
            private int status_ = 0;
            private ChatBanData data_;
            private SingleFieldBuilderV3<ChatBanData, ChatBanData.Builder, ChatBanDataOrBuilder>
                    dataBuilder_;

            // Construct using Chat.ChatBan.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptor getDescriptor() {
                return chatBanDescriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return chatBanFieldAccessorTable.ensureFieldAccessorsInitialized(
                        ChatBan.class, Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (ChatBan.alwaysUseFieldBuilders) {
                    getDataFieldBuilder();
                }
            }

            @Override
            public Builder clear() {
                super.clear();
                status_ = 0;
                bitField0_ = (bitField0_ & ~0x00000001);
                if (dataBuilder_ == null) {
                    data_ = null;
                } else {
                    dataBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }

            @Override
            public Descriptor getDescriptorForType() {
                return chatBanDescriptor;
            }

            @Override
            public ChatBan getDefaultInstanceForType() {
                return ChatBan.getDefaultInstance();
            }

            @Override
            public ChatBan build() {
                ChatBan result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public ChatBan buildPartial() {
                ChatBan result = new ChatBan(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.status_ = status_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                if (dataBuilder_ == null) {
                    result.data_ = data_;
                } else {
                    result.data_ = dataBuilder_.build();
                }
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public Builder setField(
                    FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            @Override
            public Builder clearField(
                    FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            @Override
            public Builder clearOneof(
                    OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(
                    FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(
                    FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof ChatBan) {
                    return mergeFrom((ChatBan) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(ChatBan other) {
                if (other == ChatBan.getDefaultInstance()) {
                    return this;
                }
                if (other.hasStatus()) {
                    setStatus(other.getStatus());
                }
                if (other.hasData()) {
                    mergeData(other.getData());
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasStatus()) {
                    return false;
                }
                if (!hasData()) {
                    return false;
                }
                if (!getData().isInitialized()) {
                    return false;
                }
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                ChatBan parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ChatBan) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * <code>required .com.valrotra.wawa.room.proto.ErrorType status = 1;</code>
             *
             * @return Whether the status field is set.
             */
            public boolean hasStatus() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * <code>required .com.valrotra.wawa.room.proto.ErrorType status = 1;</code>
             *
             * @return The status.
             */
            public Common.ErrorType getStatus() {
                Common.ErrorType result = Common.ErrorType.valueOf(status_);
                return result == null ? Common.ErrorType.OK : result;
            }

            /**
             * <code>required .com.valrotra.wawa.room.proto.ErrorType status = 1;</code>
             *
             * @param value The status to set.
             * @return This builder for chaining.
             */
            public Builder setStatus(Common.ErrorType value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                status_ = value.getNumber();
                onChanged();
                return this;
            }

            /**
             * <code>required .com.valrotra.wawa.room.proto.ErrorType status = 1;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearStatus() {
                bitField0_ = (bitField0_ & ~0x00000001);
                status_ = 0;
                onChanged();
                return this;
            }

            /**
             * <code>required .com.valrotra.wawa.room.proto.ChatBanData data = 2;</code>
             *
             * @return Whether the data field is set.
             */
            public boolean hasData() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * <code>required .com.valrotra.wawa.room.proto.ChatBanData data = 2;</code>
             *
             * @return The data.
             */
            public ChatBanData getData() {
                if (dataBuilder_ == null) {
                    return data_ == null ? ChatBanData.getDefaultInstance() : data_;
                } else {
                    return dataBuilder_.getMessage();
                }
            }

            /**
             * <code>required .com.valrotra.wawa.room.proto.ChatBanData data = 2;</code>
             */
            public Builder setData(ChatBanData value) {
                if (dataBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    data_ = value;
                    onChanged();
                } else {
                    dataBuilder_.setMessage(value);
                }
                bitField0_ |= 0x00000002;
                return this;
            }

            /**
             * <code>required .com.valrotra.wawa.room.proto.ChatBanData data = 2;</code>
             */
            public Builder setData(
                    ChatBanData.Builder builderForValue) {
                if (dataBuilder_ == null) {
                    data_ = builderForValue.build();
                    onChanged();
                } else {
                    dataBuilder_.setMessage(builderForValue.build());
                }
                bitField0_ |= 0x00000002;
                return this;
            }

            /**
             * <code>required .com.valrotra.wawa.room.proto.ChatBanData data = 2;</code>
             */
            public Builder mergeData(ChatBanData value) {
                if (dataBuilder_ == null) {
                    if (((bitField0_ & 0x00000002) == 0x00000002) &&
                            data_ != null &&
                            data_ != ChatBanData.getDefaultInstance()) {
                        data_ = ChatBanData.newBuilder(data_).mergeFrom(value).buildPartial();
                    } else {
                        data_ = value;
                    }
                    onChanged();
                } else {
                    dataBuilder_.mergeFrom(value);
                }
                bitField0_ |= 0x00000002;
                return this;
            }

            /**
             * <code>required .com.valrotra.wawa.room.proto.ChatBanData data = 2;</code>
             */
            public Builder clearData() {
                if (dataBuilder_ == null) {
                    data_ = null;
                    onChanged();
                } else {
                    dataBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }

            /**
             * <code>required .com.valrotra.wawa.room.proto.ChatBanData data = 2;</code>
             */
            public ChatBanData.Builder getDataBuilder() {
                bitField0_ |= 0x00000002;
                onChanged();
                return getDataFieldBuilder().getBuilder();
            }

            /**
             * <code>required .com.valrotra.wawa.room.proto.ChatBanData data = 2;</code>
             */
            public ChatBanDataOrBuilder getDataOrBuilder() {
                if (dataBuilder_ != null) {
                    return dataBuilder_.getMessageOrBuilder();
                } else {
                    return data_ == null ? ChatBanData.getDefaultInstance() : data_;
                }
            }

            /**
             * <code>required .com.valrotra.wawa.room.proto.ChatBanData data = 2;</code>
             */
            private SingleFieldBuilderV3<
                    ChatBanData, ChatBanData.Builder, ChatBanDataOrBuilder>
            getDataFieldBuilder() {
                if (dataBuilder_ == null) {
                    dataBuilder_ =
                            new SingleFieldBuilderV3<
                                    ChatBanData, ChatBanData.Builder, ChatBanDataOrBuilder>(
                                    getData(), getParentForChildren(), isClean());
                    data_ = null;
                }
                return dataBuilder_;
            }

            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            // @@protoc_insertion_point(builder_scope:com.valrotra.wawa.room.proto.ChatBan)
        }
    }
}
