/*
 * Defines two protobuf message types, Bubble and Level, and one enum, ColorType, together with the
 * file descriptor they rely on. Bubble has ten optional scalar fields, and a bit mask records
 * which of them are present. Level holds a repeated list of Bubble messages and a repeated list of
 * ColorType values, which it stores as raw wire numbers. Each message is read through its PARSER,
 * which runs a private constructor that reads one tag at a time and sends unrecognized tags and
 * unknown enum numbers into an UnknownFieldSet. Messages do not change after construction; edits
 * go through a Builder whose buildPartial copies the present fields onto a new instance. The
 * static block at the bottom builds the descriptor and the reflection accessor tables, and these
 * must exist before any reflective access or descriptor lookup.
 */
package com.seldanix.bubble;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class LevelInfo {
  /**
   * Private constructor, so the class serves only as a namespace for the nested types and static
   * descriptor state.
   */
  private LevelInfo() {}
  /**
   * No extensions are declared in this file, so the lite overload adds nothing to the registry.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  /**
   * Upcasts and delegates to the lite overload; because that body is empty, this call has no
   * effect either.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  /**
   * Read view shared by Bubble and its Builder, so code that only reads can accept either one.
   * Each field pairs a has method, which reports presence, with a getter that returns the stored
   * value or the type default.
   */
  public interface BubbleOrBuilder extends
      MessageOrBuilder {

    /**
     * <code>optional .ColorType colorType = 1;</code>
     * @return Whether the colorType field is set.
     */
    boolean hasColorType();
    /**
     * <code>optional .ColorType colorType = 1;</code>
     * @return The colorType.
     */
    ColorType getColorType();

    /**
     * <code>optional int32 h = 2;</code>
     * @return Whether the h field is set.
     */
    boolean hasH();
    /**
     * <code>optional int32 h = 2;</code>
     * @return The h.
     */
    int getH();

    /**
     * <code>optional int32 l = 3;</code>
     * @return Whether the l field is set.
     */
    boolean hasL();
    /**
     * <code>optional int32 l = 3;</code>
     * @return The l.
     */
    int getL();

    /**
     * <code>optional int32 ghostType = 4;</code>
     * @return Whether the ghostType field is set.
     */
    boolean hasGhostType();
    /**
     * <code>optional int32 ghostType = 4;</code>
     * @return The ghostType.
     */
    int getGhostType();

    /**
     * <code>optional bool isChangeColor = 5;</code>
     * @return Whether the isChangeColor field is set.
     */
    boolean hasIsChangeColor();
    /**
     * <code>optional bool isChangeColor = 5;</code>
     * @return The isChangeColor.
     */
    boolean getIsChangeColor();

    /**
     * <code>optional bool isHoleShow = 6;</code>
     * @return Whether the isHoleShow field is set.
     */
    boolean hasIsHoleShow();
    /**
     * <code>optional bool isHoleShow = 6;</code>
     * @return The isHoleShow.
     */
    boolean getIsHoleShow();

    /**
     * <code>optional int32 woodNum = 7;</code>
     * @return Whether the woodNum field is set.
     */
    boolean hasWoodNum();
    /**
     * <code>optional int32 woodNum = 7;</code>
     * @return The woodNum.
     */
    int getWoodNum();

    /**
     * <code>optional int32 isSubOrAdd = 8;</code>
     * @return Whether the isSubOrAdd field is set.
     */
    boolean hasIsSubOrAdd();
    /**
     * <code>optional int32 isSubOrAdd = 8;</code>
     * @return The isSubOrAdd.
     */
    int getIsSubOrAdd();

    /**
     * <code>optional bool isChain = 9;</code>
     * @return Whether the isChain field is set.
     */
    boolean hasIsChain();
    /**
     * <code>optional bool isChain = 9;</code>
     * @return The isChain.
     */
    boolean getIsChain();

    /**
     * <code>optional bool isDye = 10;</code>
     * @return Whether the isDye field is set.
     */
    boolean hasIsDye();
    /**
     * <code>optional bool isDye = 10;</code>
     * @return The isDye.
     */
    boolean getIsDye();
  }
  /**
   * Protobuf type {@code Bubble}
   */
  public  static final class Bubble extends
      GeneratedMessageV3 implements
      BubbleOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use Bubble.newBuilder() to construct.
    private Bubble(GeneratedMessageV3.Builder<?> builder) {
      // Used only by Builder.buildPartial, which then copies each present field and the presence
      // mask onto the new instance.
      super(builder);
    }
    /**
     * Used for DEFAULT_INSTANCE and as the starting state for parsing. A colorType_ of 0 reads
     * back as RED, and bitField0_ stays 0, so no field reports as present.
     */
    private Bubble() {
      colorType_ = 0;
    }

    /**
     * Reflective instantiation hook for the runtime; it returns an empty message with no fields
     * present.
     */
    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
        UnusedPrivateParameter unused) {
      return new Bubble();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Parsing constructor, reached only through PARSER.parsePartialFrom. It reads tags until the
     * input ends or an end-group tag appears, sets a presence bit for each recognized field, and
     * keeps everything else as unknown fields.
     */
    private Bubble(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      // A null registry is rejected here, before any bytes are read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of the input or at the current limit, and that is the
          // normal way out of the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 8 is field 1 with varint wire type (1 << 3 | 0). The raw number is read first so
            // that a value with no enum constant can still be kept.
            case 8: {
              int rawValue = input.readEnum();
                @SuppressWarnings("deprecation")
              ColorType value = ColorType.valueOf(rawValue);
              // For a number outside 0..12, valueOf returns null. The number is then stored as
              // unknown varint field 1, and colorType stays absent, so hasColorType is false while
              // writeTo still emits the raw value. Example: raw 20 gives unknownFields field 1 =
              // 20, and bit 0 is left clear.
              if (value == null) {
                unknownFields.mergeVarintField(1, rawValue);
              } else {
                bitField0_ |= 0x00000001;
                colorType_ = rawValue;
              }
              break;
            }
            // Tags 16 to 80 are fields 2 to 10 as varints (field number times 8). If a field
            // appears twice on the wire, the later value overwrites the earlier one and the
            // presence bit simply stays set.
            case 16: {
              bitField0_ |= 0x00000002;
              h_ = input.readInt32();
              break;
            }
            case 24: {
              bitField0_ |= 0x00000004;
              l_ = input.readInt32();
              break;
            }
            case 32: {
              bitField0_ |= 0x00000008;
              ghostType_ = input.readInt32();
              break;
            }
            case 40: {
              bitField0_ |= 0x00000010;
              isChangeColor_ = input.readBool();
              break;
            }
            case 48: {
              bitField0_ |= 0x00000020;
              isHoleShow_ = input.readBool();
              break;
            }
            case 56: {
              bitField0_ |= 0x00000040;
              woodNum_ = input.readInt32();
              break;
            }
            case 64: {
              bitField0_ |= 0x00000080;
              isSubOrAdd_ = input.readInt32();
              break;
            }
            case 72: {
              bitField0_ |= 0x00000100;
              isChain_ = input.readBool();
              break;
            }
            case 80: {
              bitField0_ |= 0x00000200;
              isDye_ = input.readBool();
              break;
            }
            // Every other tag goes to parseUnknownField, including a known field number sent with
            // an unexpected wire type (for example tag 10 for field 1). parseUnknownField returns
            // false only for an end-group tag, and that ends this message.
            default: {
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly filled message to the exception so that callers such as
        // Builder.mergeFrom can keep whatever was read before the error.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Wraps plain I/O errors so callers see one exception type, which also carries the partial
        // message.
        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure alike, so unknown fields collected so far are frozen onto
        // the instance, including an instance handed out as unfinished.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    /**
     * Taken from the static field that LevelInfo's static block fills in; it is message type index
     * 0 of the file descriptor.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return LevelInfo.internal_static_Bubble_descriptor;
    }

    /**
     * Links the descriptor's fields to the accessor methods of this class and its Builder.
     * ensureFieldAccessorsInitialized resolves them on first use.
     */
    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return LevelInfo.internal_static_Bubble_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Bubble.class, Builder.class);
    }

    /**
     * Presence mask in field-number order: 0x1 is colorType, 0x2 is h, 0x4 is l, and so on up to
     * 0x200 for isDye. A field explicitly set to its default still counts as present; for example,
     * h set to 0 makes hasH true and writeTo emits it.
     */
    private int bitField0_;
    public static final int COLORTYPE_FIELD_NUMBER = 1;
    /**
     * Holds the wire number rather than the enum constant, so equals and hashCode compare plain
     * ints.
     */
    private int colorType_;
    /**
     * <code>optional .ColorType colorType = 1;</code>
     * @return Whether the colorType field is set.
     */
    @Override public boolean hasColorType() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional .ColorType colorType = 1;</code>
     * @return The colorType.
     */
    @Override public ColorType getColorType() {
      // Maps the stored number back to a constant and falls back to RED (0) when no constant
      // matches. An unset field also reads as RED, because colorType_ then stays 0.
      @SuppressWarnings("deprecation")
      ColorType result = ColorType.valueOf(colorType_);
      return result == null ? ColorType.RED : result;
    }

    public static final int H_FIELD_NUMBER = 2;
    private int h_;
    /**
     * <code>optional int32 h = 2;</code>
     * @return Whether the h field is set.
     */
    @Override
    public boolean hasH() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional int32 h = 2;</code>
     * @return The h.
     */
    @Override
    public int getH() {
      // Returns 0 when the field is absent; only hasH tells an explicit 0 apart from a missing
      // field.
      return h_;
    }

    public static final int L_FIELD_NUMBER = 3;
    private int l_;
    /**
     * <code>optional int32 l = 3;</code>
     * @return Whether the l field is set.
     */
    @Override
    public boolean hasL() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional int32 l = 3;</code>
     * @return The l.
     */
    @Override
    public int getL() {
      return l_;
    }

    public static final int GHOSTTYPE_FIELD_NUMBER = 4;
    private int ghostType_;
    /**
     * <code>optional int32 ghostType = 4;</code>
     * @return Whether the ghostType field is set.
     */
    @Override
    public boolean hasGhostType() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional int32 ghostType = 4;</code>
     * @return The ghostType.
     */
    @Override
    public int getGhostType() {
      return ghostType_;
    }

    public static final int ISCHANGECOLOR_FIELD_NUMBER = 5;
    private boolean isChangeColor_;
    /**
     * <code>optional bool isChangeColor = 5;</code>
     * @return Whether the isChangeColor field is set.
     */
    @Override
    public boolean hasIsChangeColor() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <code>optional bool isChangeColor = 5;</code>
     * @return The isChangeColor.
     */
    @Override
    public boolean getIsChangeColor() {
      // Returns false when the field is absent; check hasIsChangeColor to tell an explicit false
      // apart from a missing field.
      return isChangeColor_;
    }

    public static final int ISHOLESHOW_FIELD_NUMBER = 6;
    private boolean isHoleShow_;
    /**
     * <code>optional bool isHoleShow = 6;</code>
     * @return Whether the isHoleShow field is set.
     */
    @Override
    public boolean hasIsHoleShow() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * <code>optional bool isHoleShow = 6;</code>
     * @return The isHoleShow.
     */
    @Override
    public boolean getIsHoleShow() {
      return isHoleShow_;
    }

    public static final int WOODNUM_FIELD_NUMBER = 7;
    private int woodNum_;
    /**
     * <code>optional int32 woodNum = 7;</code>
     * @return Whether the woodNum field is set.
     */
    @Override
    public boolean hasWoodNum() {
      return ((bitField0_ & 0x00000040) != 0);
    }
    /**
     * <code>optional int32 woodNum = 7;</code>
     * @return The woodNum.
     */
    @Override
    public int getWoodNum() {
      return woodNum_;
    }

    public static final int ISSUBORADD_FIELD_NUMBER = 8;
    private int isSubOrAdd_;
    /**
     * <code>optional int32 isSubOrAdd = 8;</code>
     * @return Whether the isSubOrAdd field is set.
     */
    @Override
    public boolean hasIsSubOrAdd() {
      return ((bitField0_ & 0x00000080) != 0);
    }
    /**
     * <code>optional int32 isSubOrAdd = 8;</code>
     * @return The isSubOrAdd.
     */
    @Override
    public int getIsSubOrAdd() {
      return isSubOrAdd_;
    }

    public static final int ISCHAIN_FIELD_NUMBER = 9;
    private boolean isChain_;
    /**
     * <code>optional bool isChain = 9;</code>
     * @return Whether the isChain field is set.
     */
    @Override
    public boolean hasIsChain() {
      return ((bitField0_ & 0x00000100) != 0);
    }
    /**
     * <code>optional bool isChain = 9;</code>
     * @return The isChain.
     */
    @Override
    public boolean getIsChain() {
      return isChain_;
    }

    public static final int ISDYE_FIELD_NUMBER = 10;
    private boolean isDye_;
    /**
     * <code>optional bool isDye = 10;</code>
     * @return Whether the isDye field is set.
     */
    @Override
    public boolean hasIsDye() {
      return ((bitField0_ & 0x00000200) != 0);
    }
    /**
     * <code>optional bool isDye = 10;</code>
     * @return The isDye.
     */
    @Override
    public boolean getIsDye() {
      return isDye_;
    }

    /**
     * Cache for isInitialized: -1 means not yet computed, 1 means true, 0 means false. Bubble has
     * no required fields, so the first call stores 1.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes only fields whose presence bit is set, in field-number order, and then the unknown
     * fields. Unrecognized colorType numbers and unknown tags therefore survive a parse-then-write
     * round trip.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (((bitField0_ & 0x00000001) != 0)) {
        output.writeEnum(1, colorType_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        output.writeInt32(2, h_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        output.writeInt32(3, l_);
      }
      if (((bitField0_ & 0x00000008) != 0)) {
        output.writeInt32(4, ghostType_);
      }
      if (((bitField0_ & 0x00000010) != 0)) {
        output.writeBool(5, isChangeColor_);
      }
      if (((bitField0_ & 0x00000020) != 0)) {
        output.writeBool(6, isHoleShow_);
      }
      if (((bitField0_ & 0x00000040) != 0)) {
        output.writeInt32(7, woodNum_);
      }
      if (((bitField0_ & 0x00000080) != 0)) {
        output.writeInt32(8, isSubOrAdd_);
      }
      if (((bitField0_ & 0x00000100) != 0)) {
        output.writeBool(9, isChain_);
      }
      if (((bitField0_ & 0x00000200) != 0)) {
        output.writeBool(10, isDye_);
      }
      unknownFields.writeTo(output);
    }

    /**
     * Result is cached in memoizedSize, where -1 means not yet computed. The cache stays valid
     * because the fields do not change after construction.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      // Each present field costs one tag byte, since field numbers 1 to 10 fit in one byte, plus
      // its varint. Example: with only h = 5, computeInt32Size(2, 5) = 1 + 1 = 2 bytes. A negative
      // int32 is sign-extended and costs 1 + 10 = 11 bytes, and a bool costs 1 + 1 = 2.
      if (((bitField0_ & 0x00000001) != 0)) {
        size += CodedOutputStream
          .computeEnumSize(1, colorType_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        size += CodedOutputStream
          .computeInt32Size(2, h_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        size += CodedOutputStream
          .computeInt32Size(3, l_);
      }
      if (((bitField0_ & 0x00000008) != 0)) {
        size += CodedOutputStream
          .computeInt32Size(4, ghostType_);
      }
      if (((bitField0_ & 0x00000010) != 0)) {
        size += CodedOutputStream
          .computeBoolSize(5, isChangeColor_);
      }
      if (((bitField0_ & 0x00000020) != 0)) {
        size += CodedOutputStream
          .computeBoolSize(6, isHoleShow_);
      }
      if (((bitField0_ & 0x00000040) != 0)) {
        size += CodedOutputStream
          .computeInt32Size(7, woodNum_);
      }
      if (((bitField0_ & 0x00000080) != 0)) {
        size += CodedOutputStream
          .computeInt32Size(8, isSubOrAdd_);
      }
      if (((bitField0_ & 0x00000100) != 0)) {
        size += CodedOutputStream
          .computeBoolSize(9, isChain_);
      }
      if (((bitField0_ & 0x00000200) != 0)) {
        size += CodedOutputStream
          .computeBoolSize(10, isDye_);
      }
      // Adds the bytes writeTo emits for unknown fields, so the total matches what writeTo
      // actually writes.
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    /**
     * Two Bubbles are equal when every field has the same presence, present fields hold the same
     * value, and the unknown fields match. Values of absent fields are ignored. An argument that
     * is not a Bubble falls through to the superclass comparison.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof Bubble)) {
        return super.equals(obj);
      }
      Bubble other = (Bubble) obj;

      if (hasColorType() != other.hasColorType()) return false;
      if (hasColorType()) {
        // Compares raw numbers directly rather than converting through the enum.
        if (colorType_ != other.colorType_) return false;
      }
      if (hasH() != other.hasH()) return false;
      if (hasH()) {
        if (getH()
            != other.getH()) return false;
      }
      if (hasL() != other.hasL()) return false;
      if (hasL()) {
        if (getL()
            != other.getL()) return false;
      }
      if (hasGhostType() != other.hasGhostType()) return false;
      if (hasGhostType()) {
        if (getGhostType()
            != other.getGhostType()) return false;
      }
      if (hasIsChangeColor() != other.hasIsChangeColor()) return false;
      if (hasIsChangeColor()) {
        if (getIsChangeColor()
            != other.getIsChangeColor()) return false;
      }
      if (hasIsHoleShow() != other.hasIsHoleShow()) return false;
      if (hasIsHoleShow()) {
        if (getIsHoleShow()
            != other.getIsHoleShow()) return false;
      }
      if (hasWoodNum() != other.hasWoodNum()) return false;
      if (hasWoodNum()) {
        if (getWoodNum()
            != other.getWoodNum()) return false;
      }
      if (hasIsSubOrAdd() != other.hasIsSubOrAdd()) return false;
      if (hasIsSubOrAdd()) {
        if (getIsSubOrAdd()
            != other.getIsSubOrAdd()) return false;
      }
      if (hasIsChain() != other.hasIsChain()) return false;
      if (hasIsChain()) {
        if (getIsChain()
            != other.getIsChain()) return false;
      }
      if (hasIsDye() != other.hasIsDye()) return false;
      if (hasIsDye()) {
        if (getIsDye()
            != other.getIsDye()) return false;
      }
      // Unknown fields take part in equality, so two messages with the same known fields but
      // different unrecognized data are not equal.
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    /**
     * Mixes in the descriptor hash, then the field number and value of each present field using
     * fixed primes, then the unknown fields. Absent fields add nothing, which matches equals. The
     * result is cached in memoizedHashCode, with 0 meaning not yet computed, so a hash that
     * happens to be 0 is recomputed on every call.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      if (hasColorType()) {
        hash = (37 * hash) + COLORTYPE_FIELD_NUMBER;
        hash = (53 * hash) + colorType_;
      }
      if (hasH()) {
        hash = (37 * hash) + H_FIELD_NUMBER;
        hash = (53 * hash) + getH();
      }
      if (hasL()) {
        hash = (37 * hash) + L_FIELD_NUMBER;
        hash = (53 * hash) + getL();
      }
      if (hasGhostType()) {
        hash = (37 * hash) + GHOSTTYPE_FIELD_NUMBER;
        hash = (53 * hash) + getGhostType();
      }
      if (hasIsChangeColor()) {
        hash = (37 * hash) + ISCHANGECOLOR_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
            getIsChangeColor());
      }
      if (hasIsHoleShow()) {
        hash = (37 * hash) + ISHOLESHOW_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
            getIsHoleShow());
      }
      if (hasWoodNum()) {
        hash = (37 * hash) + WOODNUM_FIELD_NUMBER;
        hash = (53 * hash) + getWoodNum();
      }
      if (hasIsSubOrAdd()) {
        hash = (37 * hash) + ISSUBORADD_FIELD_NUMBER;
        hash = (53 * hash) + getIsSubOrAdd();
      }
      if (hasIsChain()) {
        hash = (37 * hash) + ISCHAIN_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
            getIsChain());
      }
      if (hasIsDye()) {
        hash = (37 * hash) + ISDYE_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
            getIsDye());
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Every byte-based overload goes through PARSER, which builds via the parsing constructor and
     * throws InvalidProtocolBufferException on malformed input.
     */
    public static Bubble parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Bubble parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Bubble parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Bubble parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Bubble parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Bubble parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * The stream overloads let an IOException from the stream propagate as it is, without wrapping
     * it.
     */
    public static Bubble parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static Bubble parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be read one after another from one stream.
     */
    public static Bubble parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static Bubble parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static Bubble parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static Bubble parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * New builders start from the shared empty instance and therefore have no fields present.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Returns a builder that already holds every field present in prototype, plus its unknown
     * fields.
     */
    public static Builder newBuilder(Bubble prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      // The identity check skips a pointless mergeFrom when the shared empty instance is converted
      // to a builder.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Builder tied to a parent builder, used when this message is edited as a nested element of a
     * Level builder, so that changes are reported to the parent.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code Bubble}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        BubbleOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return LevelInfo.internal_static_Bubble_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return LevelInfo.internal_static_Bubble_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                Bubble.class, Builder.class);
      }

      // Construct using LevelInfo.Bubble.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * Has an empty body because no Bubble field needs a nested field builder; both constructors
       * still call it.
       */
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }
      /**
       * Resets each field to its default and clears its presence bit one by one, after super.clear
       * resets the base state. A builder built right after clear has no fields present.
       */
      @Override
      public Builder clear() {
        super.clear();
        colorType_ = 0;
        bitField0_ = (bitField0_ & 0xfffffffe);
        h_ = 0;
        bitField0_ = (bitField0_ & 0xfffffffd);
        l_ = 0;
        bitField0_ = (bitField0_ & 0xfffffffb);
        ghostType_ = 0;
        bitField0_ = (bitField0_ & 0xfffffff7);
        isChangeColor_ = false;
        bitField0_ = (bitField0_ & 0xffffffef);
        isHoleShow_ = false;
        bitField0_ = (bitField0_ & 0xffffffdf);
        woodNum_ = 0;
        bitField0_ = (bitField0_ & 0xffffffbf);
        isSubOrAdd_ = 0;
        bitField0_ = (bitField0_ & 0xffffff7f);
        isChain_ = false;
        bitField0_ = (bitField0_ & 0xfffffeff);
        isDye_ = false;
        bitField0_ = (bitField0_ & 0xfffffdff);
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return LevelInfo.internal_static_Bubble_descriptor;
      }

      @Override
      public Bubble getDefaultInstanceForType() {
        return Bubble.getDefaultInstance();
      }

      /**
       * Differs from buildPartial only by the initialization check, which cannot fail here because
       * Bubble has no required fields.
       */
      @Override
      public Bubble build() {
        Bubble result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies each value whose presence bit is set and rebuilds the mask bit by bit on the
       * result. The builder keeps its own state, so it can be edited and built again without
       * affecting earlier results.
       */
      @Override
      public Bubble buildPartial() {
        Bubble result = new Bubble(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) != 0)) {
          to_bitField0_ |= 0x00000001;
        }
        // colorType_ is copied whatever its bit says. When the bit is clear, every path that
        // clears it has also set the value to 0, and the result's mask still decides hasColorType.
        result.colorType_ = colorType_;
        if (((from_bitField0_ & 0x00000002) != 0)) {
          result.h_ = h_;
          to_bitField0_ |= 0x00000002;
        }
        if (((from_bitField0_ & 0x00000004) != 0)) {
          result.l_ = l_;
          to_bitField0_ |= 0x00000004;
        }
        if (((from_bitField0_ & 0x00000008) != 0)) {
          result.ghostType_ = ghostType_;
          to_bitField0_ |= 0x00000008;
        }
        if (((from_bitField0_ & 0x00000010) != 0)) {
          result.isChangeColor_ = isChangeColor_;
          to_bitField0_ |= 0x00000010;
        }
        if (((from_bitField0_ & 0x00000020) != 0)) {
          result.isHoleShow_ = isHoleShow_;
          to_bitField0_ |= 0x00000020;
        }
        if (((from_bitField0_ & 0x00000040) != 0)) {
          result.woodNum_ = woodNum_;
          to_bitField0_ |= 0x00000040;
        }
        if (((from_bitField0_ & 0x00000080) != 0)) {
          result.isSubOrAdd_ = isSubOrAdd_;
          to_bitField0_ |= 0x00000080;
        }
        if (((from_bitField0_ & 0x00000100) != 0)) {
          result.isChain_ = isChain_;
          to_bitField0_ |= 0x00000100;
        }
        if (((from_bitField0_ & 0x00000200) != 0)) {
          result.isDye_ = isDye_;
          to_bitField0_ |= 0x00000200;
        }
        // Overwrites the result's whole mask, so only the bits set in this builder show as present
        // on the new message.
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        return super.clone();
      }
      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      @Override
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @Override
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @Override
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      @Override
      public Builder mergeFrom(Message other) {
        // A message of the same type takes the field-by-field path below; any other message goes
        // through the superclass's reflective merge.
        if (other instanceof Bubble) {
          return mergeFrom((Bubble)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Each field present in other overwrites this builder's value and sets its bit. Fields
       * absent from other are left alone, and other's unknown fields are merged in. Merging the
       * shared empty instance returns at once because it has nothing set.
       */
      public Builder mergeFrom(Bubble other) {
        if (other == Bubble.getDefaultInstance()) return this;
        if (other.hasColorType()) {
          // Passes through getColorType, which never returns null, so the null check in
          // setColorType does not trip. The stored number is turned into a constant and back
          // again.
          setColorType(other.getColorType());
        }
        if (other.hasH()) {
          setH(other.getH());
        }
        if (other.hasL()) {
          setL(other.getL());
        }
        if (other.hasGhostType()) {
          setGhostType(other.getGhostType());
        }
        if (other.hasIsChangeColor()) {
          setIsChangeColor(other.getIsChangeColor());
        }
        if (other.hasIsHoleShow()) {
          setIsHoleShow(other.getIsHoleShow());
        }
        if (other.hasWoodNum()) {
          setWoodNum(other.getWoodNum());
        }
        if (other.hasIsSubOrAdd()) {
          setIsSubOrAdd(other.getIsSubOrAdd());
        }
        if (other.hasIsChain()) {
          setIsChain(other.getIsChain());
        }
        if (other.hasIsDye()) {
          setIsDye(other.getIsDye());
        }
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      /**
       * No field is required, so a builder can be built in any state.
       */
      @Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses a message from input and merges it into this builder. On failure, the partly read
       * message is still merged in the finally block before the exception is rethrown, so fields
       * read before the error stay in the builder.
       */
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        Bubble parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (Bubble) e.getUnfinishedMessage();
          // unwrapIOException rethrows the underlying IOException when the parse error wrapped
          // one, and otherwise rethrows the parse error itself.
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Uses the same bit layout as the message's bitField0_, and buildPartial copies it over bit
       * by bit.
       */
      private int bitField0_;

      private int colorType_ = 0;
      /**
       * <code>optional .ColorType colorType = 1;</code>
       * @return Whether the colorType field is set.
       */
      @Override public boolean hasColorType() {
        return ((bitField0_ & 0x00000001) != 0);
      }
      /**
       * <code>optional .ColorType colorType = 1;</code>
       * @return The colorType.
       */
      @Override
      public ColorType getColorType() {
        @SuppressWarnings("deprecation")
        ColorType result = ColorType.valueOf(colorType_);
        return result == null ? ColorType.RED : result;
      }
      /**
       * <code>optional .ColorType colorType = 1;</code>
       * @param value The colorType to set.
       * @return This builder for chaining.
       */
      public Builder setColorType(ColorType value) {
        // Null is rejected; to make the field absent, call clearColorType instead.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        // Stores the constant's wire number; for example, CLOUD stores 10.
        colorType_ = value.getNumber();
        onChanged();
        return this;
      }
      /**
       * <code>optional .ColorType colorType = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearColorType() {
        // 0xfffffffe is ~0x1, so only bit 0 is cleared and the other fields keep their presence.
        bitField0_ = (bitField0_ & 0xfffffffe);
        colorType_ = 0;
        onChanged();
        return this;
      }

      private int h_ ;
      /**
       * <code>optional int32 h = 2;</code>
       * @return Whether the h field is set.
       */
      @Override
      public boolean hasH() {
        return ((bitField0_ & 0x00000002) != 0);
      }
      /**
       * <code>optional int32 h = 2;</code>
       * @return The h.
       */
      @Override
      public int getH() {
        return h_;
      }
      /**
       * <code>optional int32 h = 2;</code>
       * @param value The h to set.
       * @return This builder for chaining.
       */
      public Builder setH(int value) {
        // Marks h as present even when the value is 0, so writeTo will emit it; clearH is the way
        // to make it absent.
        bitField0_ |= 0x00000002;
        h_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int32 h = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearH() {
        // 0xfffffffd is ~0x2 and clears only the h bit.
        bitField0_ = (bitField0_ & 0xfffffffd);
        h_ = 0;
        onChanged();
        return this;
      }

      private int l_ ;
      /**
       * <code>optional int32 l = 3;</code>
       * @return Whether the l field is set.
       */
      @Override
      public boolean hasL() {
        return ((bitField0_ & 0x00000004) != 0);
      }
      /**
       * <code>optional int32 l = 3;</code>
       * @return The l.
       */
      @Override
      public int getL() {
        return l_;
      }
      /**
       * <code>optional int32 l = 3;</code>
       * @param value The l to set.
       * @return This builder for chaining.
       */
      public Builder setL(int value) {
        bitField0_ |= 0x00000004;
        l_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int32 l = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearL() {
        bitField0_ = (bitField0_ & 0xfffffffb);
        l_ = 0;
        onChanged();
        return this;
      }

      private int ghostType_ ;
      /**
       * <code>optional int32 ghostType = 4;</code>
       * @return Whether the ghostType field is set.
       */
      @Override
      public boolean hasGhostType() {
        return ((bitField0_ & 0x00000008) != 0);
      }
      /**
       * <code>optional int32 ghostType = 4;</code>
       * @return The ghostType.
       */
      @Override
      public int getGhostType() {
        return ghostType_;
      }
      /**
       * <code>optional int32 ghostType = 4;</code>
       * @param value The ghostType to set.
       * @return This builder for chaining.
       */
      public Builder setGhostType(int value) {
        bitField0_ |= 0x00000008;
        ghostType_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int32 ghostType = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearGhostType() {
        // 0xfffffff7 is ~0x8 and clears only the ghostType bit.
        bitField0_ = (bitField0_ & 0xfffffff7);
        ghostType_ = 0;
        onChanged();
        return this;
      }

      private boolean isChangeColor_ ;
      /**
       * <code>optional bool isChangeColor = 5;</code>
       * @return Whether the isChangeColor field is set.
       */
      @Override
      public boolean hasIsChangeColor() {
        return ((bitField0_ & 0x00000010) != 0);
      }
      /**
       * <code>optional bool isChangeColor = 5;</code>
       * @return The isChangeColor.
       */
      @Override
      public boolean getIsChangeColor() {
        return isChangeColor_;
      }
      /**
       * <code>optional bool isChangeColor = 5;</code>
       * @param value The isChangeColor to set.
       * @return This builder for chaining.
       */
      public Builder setIsChangeColor(boolean value) {
        bitField0_ |= 0x00000010;
        isChangeColor_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional bool isChangeColor = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearIsChangeColor() {
        bitField0_ = (bitField0_ & 0xffffffef);
        isChangeColor_ = false;
        onChanged();
        return this;
      }

      private boolean isHoleShow_ ;
      /**
       * <code>optional bool isHoleShow = 6;</code>
       * @return Whether the isHoleShow field is set.
       */
      @Override
      public boolean hasIsHoleShow() {
        return ((bitField0_ & 0x00000020) != 0);
      }
      /**
       * <code>optional bool isHoleShow = 6;</code>
       * @return The isHoleShow.
       */
      @Override
      public boolean getIsHoleShow() {
        return isHoleShow_;
      }
      /**
       * <code>optional bool isHoleShow = 6;</code>
       * @param value The isHoleShow to set.
       * @return This builder for chaining.
       */
      public Builder setIsHoleShow(boolean value) {
        bitField0_ |= 0x00000020;
        isHoleShow_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional bool isHoleShow = 6;</code>
       * @return This builder for chaining.
       */
      public Builder clearIsHoleShow() {
        bitField0_ = (bitField0_ & 0xffffffdf);
        isHoleShow_ = false;
        onChanged();
        return this;
      }

      private int woodNum_ ;
      /**
       * <code>optional int32 woodNum = 7;</code>
       * @return Whether the woodNum field is set.
       */
      @Override
      public boolean hasWoodNum() {
        return ((bitField0_ & 0x00000040) != 0);
      }
      /**
       * <code>optional int32 woodNum = 7;</code>
       * @return The woodNum.
       */
      @Override
      public int getWoodNum() {
        return woodNum_;
      }
      /**
       * <code>optional int32 woodNum = 7;</code>
       * @param value The woodNum to set.
       * @return This builder for chaining.
       */
      public Builder setWoodNum(int value) {
        bitField0_ |= 0x00000040;
        woodNum_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int32 woodNum = 7;</code>
       * @return This builder for chaining.
       */
      public Builder clearWoodNum() {
        // 0xffffffbf is ~0x40 and clears only the woodNum bit.
        bitField0_ = (bitField0_ & 0xffffffbf);
        woodNum_ = 0;
        onChanged();
        return this;
      }

      private int isSubOrAdd_ ;
      /**
       * <code>optional int32 isSubOrAdd = 8;</code>
       * @return Whether the isSubOrAdd field is set.
       */
      @Override
      public boolean hasIsSubOrAdd() {
        return ((bitField0_ & 0x00000080) != 0);
      }
      /**
       * <code>optional int32 isSubOrAdd = 8;</code>
       * @return The isSubOrAdd.
       */
      @Override
      public int getIsSubOrAdd() {
        return isSubOrAdd_;
      }
      /**
       * <code>optional int32 isSubOrAdd = 8;</code>
       * @param value The isSubOrAdd to set.
       * @return This builder for chaining.
       */
      public Builder setIsSubOrAdd(int value) {
        bitField0_ |= 0x00000080;
        isSubOrAdd_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int32 isSubOrAdd = 8;</code>
       * @return This builder for chaining.
       */
      public Builder clearIsSubOrAdd() {
        bitField0_ = (bitField0_ & 0xffffff7f);
        isSubOrAdd_ = 0;
        onChanged();
        return this;
      }

      private boolean isChain_ ;
      /**
       * <code>optional bool isChain = 9;</code>
       * @return Whether the isChain field is set.
       */
      @Override
      public boolean hasIsChain() {
        return ((bitField0_ & 0x00000100) != 0);
      }
      /**
       * <code>optional bool isChain = 9;</code>
       * @return The isChain.
       */
      @Override
      public boolean getIsChain() {
        return isChain_;
      }
      /**
       * <code>optional bool isChain = 9;</code>
       * @param value The isChain to set.
       * @return This builder for chaining.
       */
      public Builder setIsChain(boolean value) {
        bitField0_ |= 0x00000100;
        isChain_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional bool isChain = 9;</code>
       * @return This builder for chaining.
       */
      public Builder clearIsChain() {
        bitField0_ = (bitField0_ & 0xfffffeff);
        isChain_ = false;
        onChanged();
        return this;
      }

      private boolean isDye_ ;
      /**
       * <code>optional bool isDye = 10;</code>
       * @return Whether the isDye field is set.
       */
      @Override
      public boolean hasIsDye() {
        return ((bitField0_ & 0x00000200) != 0);
      }
      /**
       * <code>optional bool isDye = 10;</code>
       * @return The isDye.
       */
      @Override
      public boolean getIsDye() {
        return isDye_;
      }
      /**
       * <code>optional bool isDye = 10;</code>
       * @param value The isDye to set.
       * @return This builder for chaining.
       */
      public Builder setIsDye(boolean value) {
        bitField0_ |= 0x00000200;
        isDye_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional bool isDye = 10;</code>
       * @return This builder for chaining.
       */
      public Builder clearIsDye() {
        // 0xfffffdff is ~0x200 and clears only bit 9, the isDye bit.
        bitField0_ = (bitField0_ & 0xfffffdff);
        isDye_ = false;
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
    }

    /**
     * Shared message with no fields present. getDefaultInstance returns it, and newBuilder starts
     * from it.
     */
    private static final Bubble DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Bubble();
    }

    public static Bubble getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Single parser used by every parseFrom overload and by Level when it reads nested bubbles.
     * parsePartialFrom creates a new message on each call.
     */
    @Deprecated public static final Parser<Bubble>
        PARSER = new AbstractParser<Bubble>() {
      @Override
      public Bubble parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
          return new Bubble(input, extensionRegistry);
      }
    };

    /**
     * Accessor for PARSER, whose field is marked deprecated.
     */
    public static Parser<Bubble> parser() {
      return PARSER;
    }

    @Override
    public Parser<Bubble> getParserForType() {
      return PARSER;
    }

    @Override
    public Bubble getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read view shared by Level and its Builder. On the builder, getBubbleOrBuilder may return a
   * nested Bubble.Builder rather than a built Bubble.
   */
  public interface LevelOrBuilder extends
      MessageOrBuilder {

    /**
     * <code>repeated .Bubble bubble = 1;</code>
     */
    java.util.List<Bubble>
        getBubbleList();
    /**
     * <code>repeated .Bubble bubble = 1;</code>
     */
    Bubble getBubble(int index);
    /**
     * <code>repeated .Bubble bubble = 1;</code>
     */
    int getBubbleCount();
    /**
     * <code>repeated .Bubble bubble = 1;</code>
     */
    java.util.List<? extends BubbleOrBuilder>
        getBubbleOrBuilderList();
    /**
     * <code>repeated .Bubble bubble = 1;</code>
     */
    BubbleOrBuilder getBubbleOrBuilder(
        int index);

    /**
     * <code>repeated .ColorType allColorType = 2;</code>
     * @return A list containing the allColorType.
     */
    java.util.List<ColorType> getAllColorTypeList();
    /**
     * <code>repeated .ColorType allColorType = 2;</code>
     * @return The count of allColorType.
     */
    int getAllColorTypeCount();
    /**
     * <code>repeated .ColorType allColorType = 2;</code>
     * @param index The index of the element to return.
     * @return The allColorType at the given index.
     */
    ColorType getAllColorType(int index);
  }
  /**
   * Protobuf type {@code Level}
   */
  public  static final class Level extends
      GeneratedMessageV3 implements
      LevelOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use Level.newBuilder() to construct.
    private Level(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    private Level() {
      // Both lists start as the shared immutable empty list; the parser and the builder replace
      // them only when the first element arrives.
      bubble_ = java.util.Collections.emptyList();
      allColorType_ = java.util.Collections.emptyList();
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
        UnusedPrivateParameter unused) {
      return new Level();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    private Level(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      // Tracks whether each list has been replaced by a new ArrayList during this parse: bit 0 for
      // bubble_, bit 1 for allColorType_.
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 10 is field 1, length-delimited. Each occurrence is one nested Bubble, read
            // through Bubble.PARSER with the same registry and appended in wire order.
            case 10: {
              // The first element swaps the shared empty list for an ArrayList, and later elements
              // reuse that list.
              if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                bubble_ = new java.util.ArrayList<Bubble>();
                mutable_bitField0_ |= 0x00000001;
              }
              bubble_.add(
                  input.readMessage(Bubble.PARSER, extensionRegistry));
              break;
            }
            // Tag 16 is field 2 in unpacked form, one varint per tag. Numbers with no constant go
            // to unknown field 2 and are left out of the list, so later positions shift down.
            case 16: {
              int rawValue = input.readEnum();
                @SuppressWarnings("deprecation")
              ColorType value = ColorType.valueOf(rawValue);
              if (value == null) {
                unknownFields.mergeVarintField(2, rawValue);
              } else {
                if (!((mutable_bitField0_ & 0x00000002) != 0)) {
                  allColorType_ = new java.util.ArrayList<Integer>();
                  mutable_bitField0_ |= 0x00000002;
                }
                allColorType_.add(rawValue);
              }
              break;
            }
            // Tag 18 is field 2 in packed form: a length prefix followed by back-to-back varints.
            // Both forms are accepted, can be mixed in one input, and append in wire order.
            case 18: {
              // packed encoding
              int length = input.readRawVarint32();
              // pushLimit confines reading to the packed block so the loop stops at its end, and
              // popLimit then restores the outer limit. Example: length 3 with bytes 0, 10, 20
              // adds RED and CLOUD and keeps 20 as unknown field 2.
              int oldLimit = input.pushLimit(length);
              while(input.getBytesUntilLimit() > 0) {
                int rawValue = input.readEnum();
                @SuppressWarnings("deprecation")
                ColorType value = ColorType.valueOf(rawValue);
                if (value == null) {
                  unknownFields.mergeVarintField(2, rawValue);
                } else {
                  if (!((mutable_bitField0_ & 0x00000002) != 0)) {
                    allColorType_ = new java.util.ArrayList<Integer>();
                    mutable_bitField0_ |= 0x00000002;
                  }
                  allColorType_.add(rawValue);
                }
              }
              input.popLimit(oldLimit);
              break;
            }
            default: {
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
      } finally {
        // Lists filled during parsing are wrapped as unmodifiable, and untouched lists stay the
        // shared empty list. This also runs on failure, so an unfinished message carries read-only
        // lists too.
        if (((mutable_bitField0_ & 0x00000001) != 0)) {
          bubble_ = java.util.Collections.unmodifiableList(bubble_);
        }
        if (((mutable_bitField0_ & 0x00000002) != 0)) {
          allColorType_ = java.util.Collections.unmodifiableList(allColorType_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return LevelInfo.internal_static_Level_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return LevelInfo.internal_static_Level_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Level.class, Builder.class);
    }

    public static final int BUBBLE_FIELD_NUMBER = 1;
    /**
     * Unmodifiable after construction, which is why getBubbleList can return it directly.
     */
    private java.util.List<Bubble> bubble_;
    /**
     * <code>repeated .Bubble bubble = 1;</code>
     */
    @Override
    public java.util.List<Bubble> getBubbleList() {
      return bubble_;
    }
    /**
     * <code>repeated .Bubble bubble = 1;</code>
     */
    @Override
    public java.util.List<? extends BubbleOrBuilder>
        getBubbleOrBuilderList() {
      // Returns the same list as getBubbleList; on the message every element is a built Bubble.
      return bubble_;
    }
    /**
     * <code>repeated .Bubble bubble = 1;</code>
     */
    @Override
    public int getBubbleCount() {
      return bubble_.size();
    }
    /**
     * <code>repeated .Bubble bubble = 1;</code>
     */
    @Override
    public Bubble getBubble(int index) {
      // Throws IndexOutOfBoundsException for an index outside 0 to count minus 1.
      return bubble_.get(index);
    }
    /**
     * <code>repeated .Bubble bubble = 1;</code>
     */
    @Override
    public BubbleOrBuilder getBubbleOrBuilder(
        int index) {
      return bubble_.get(index);
    }

    public static final int ALLCOLORTYPE_FIELD_NUMBER = 2;
    /**
     * Holds wire numbers; they are converted to ColorType only when read, through the converter
     * below.
     */
    private java.util.List<Integer> allColorType_;
    /**
     * Maps a stored number to its constant and falls back to RED for a number with no constant.
     */
    private static final com.google.protobuf.Internal.ListAdapter.Converter<
        Integer, ColorType> allColorType_converter_ =
            new com.google.protobuf.Internal.ListAdapter.Converter<
                Integer, ColorType>() {
              public ColorType convert(Integer from) {
                @SuppressWarnings("deprecation")
                ColorType result = ColorType.valueOf(from);
                return result == null ? ColorType.RED : result;
              }
            };
    /**
     * <code>repeated .ColorType allColorType = 2;</code>
     * @return A list containing the allColorType.
     */
    @Override
    public java.util.List<ColorType> getAllColorTypeList() {
      // Returns an adapter over the stored numbers that converts each element on access, rather
      // than a copied list.
      return new com.google.protobuf.Internal.ListAdapter<
          Integer, ColorType>(allColorType_, allColorType_converter_);
    }
    /**
     * <code>repeated .ColorType allColorType = 2;</code>
     * @return The count of allColorType.
     */
    @Override
    public int getAllColorTypeCount() {
      return allColorType_.size();
    }
    /**
     * <code>repeated .ColorType allColorType = 2;</code>
     * @param index The index of the element to return.
     * @return The allColorType at the given index.
     */
    @Override
    public ColorType getAllColorType(int index) {
      return allColorType_converter_.convert(allColorType_.get(index));
    }

    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes each bubble as a length-delimited field 1, then each color as its own field 2 varint
     * in unpacked form, then the unknown fields. Order within each list is kept.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      for (int i = 0; i < bubble_.size(); i++) {
        output.writeMessage(1, bubble_.get(i));
      }
      for (int i = 0; i < allColorType_.size(); i++) {
        output.writeEnum(2, allColorType_.get(i));
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < bubble_.size(); i++) {
        // computeMessageSize counts the tag, the length prefix and the nested Bubble's own
        // serialized size.
        size += CodedOutputStream
          .computeMessageSize(1, bubble_.get(i));
      }
      {
        int dataSize = 0;
        for (int i = 0; i < allColorType_.size(); i++) {
          dataSize += CodedOutputStream
            .computeEnumSizeNoTag(allColorType_.get(i));
        }
        size += dataSize;
        // Adds one tag byte per element, because writeTo emits field 2 unpacked and tag 16 fits in
        // one byte. Example: [RED, CLOUD] gives dataSize 1 + 1 = 2, plus 2 tag bytes, for 4 in
        // total.
        size += 1 * allColorType_.size();
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    /**
     * Compares both lists element by element in order, plus the unknown fields. allColorType_ is
     * compared as raw numbers.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof Level)) {
        return super.equals(obj);
      }
      Level other = (Level) obj;

      if (!getBubbleList()
          .equals(other.getBubbleList())) return false;
      if (!allColorType_.equals(other.allColorType_)) return false;
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    /**
     * A list contributes to the hash only when it is non-empty. An unset repeated field and an
     * empty one are the same thing, so this matches equals.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      if (getBubbleCount() > 0) {
        hash = (37 * hash) + BUBBLE_FIELD_NUMBER;
        hash = (53 * hash) + getBubbleList().hashCode();
      }
      if (getAllColorTypeCount() > 0) {
        hash = (37 * hash) + ALLCOLORTYPE_FIELD_NUMBER;
        hash = (53 * hash) + allColorType_.hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static Level parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Level parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Level parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Level parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Level parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Level parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Level parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static Level parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static Level parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static Level parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static Level parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static Level parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Returns a builder whose lists are the shared empty lists and whose bubbles are in plain list
     * mode.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Level prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      // Converting any instance other than the shared empty one merges its lists in by reference;
      // they are copied only when the builder first edits them.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code Level}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        LevelOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return LevelInfo.internal_static_Level_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return LevelInfo.internal_static_Level_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                Level.class, Builder.class);
      }

      // Construct using LevelInfo.Level.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When alwaysUseFieldBuilders is set, the nested field builder is created at once, so bubble
       * edits go through it from the start.
       */
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessageV3
                .alwaysUseFieldBuilders) {
          getBubbleFieldBuilder();
        }
      }
      /**
       * Resets both lists. The bubble list is reset in whichever storage is active at the time.
       */
      @Override
      public Builder clear() {
        super.clear();
        // bubble_ and bubbleBuilder_ are used one at a time: while the field builder exists,
        // bubble_ is null and every bubble operation must go through bubbleBuilder_.
        if (bubbleBuilder_ == null) {
          bubble_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & 0xfffffffe);
        } else {
          bubbleBuilder_.clear();
        }
        allColorType_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & 0xfffffffd);
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return LevelInfo.internal_static_Level_descriptor;
      }

      @Override
      public Level getDefaultInstanceForType() {
        return Level.getDefaultInstance();
      }

      @Override
      public Level build() {
        Level result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Hands the builder's lists to the result without copying. So that later edits cannot reach
       * the result, each list is wrapped as unmodifiable and its mutable bit cleared, which makes
       * the next edit copy it first through ensureBubbleIsMutable or ensureAllColorTypeIsMutable.
       */
      @Override
      public Level buildPartial() {
        Level result = new Level(this);
        int from_bitField0_ = bitField0_;
        if (bubbleBuilder_ == null) {
          if (((from_bitField0_ & 0x00000001) != 0)) {
            bubble_ = java.util.Collections.unmodifiableList(bubble_);
            bitField0_ = (bitField0_ & 0xfffffffe);
          }
          result.bubble_ = bubble_;
        } else {
          // With a field builder active, build on it produces a list of built Bubbles for the
          // result.
          result.bubble_ = bubbleBuilder_.build();
        }
        // Applies the same sharing step to the color list: bit 1 is cleared so the builder copies
        // the list before its next change.
        if (((bitField0_ & 0x00000002) != 0)) {
          allColorType_ = java.util.Collections.unmodifiableList(allColorType_);
          bitField0_ = (bitField0_ & 0xfffffffd);
        }
        result.allColorType_ = allColorType_;
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        return super.clone();
      }
      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      @Override
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @Override
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @Override
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      @Override
      public Builder mergeFrom(Message other) {
        // A message of the same type takes the typed path below, which appends; any other message
        // goes through the superclass's reflective merge.
        if (other instanceof Level) {
          return mergeFrom((Level)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Appends other's elements after this builder's elements in both lists, then merges other's
       * unknown fields. Nothing already in the builder is replaced.
       */
      public Builder mergeFrom(Level other) {
        if (other == Level.getDefaultInstance()) return this;
        if (bubbleBuilder_ == null) {
          // When this builder's list is empty, it takes other's unmodifiable list by reference and
          // clears the mutable bit, which defers any copy to the next edit.
          if (!other.bubble_.isEmpty()) {
            if (bubble_.isEmpty()) {
              bubble_ = other.bubble_;
              bitField0_ = (bitField0_ & 0xfffffffe);
            } else {
              ensureBubbleIsMutable();
              bubble_.addAll(other.bubble_);
            }
            onChanged();
          }
        } else {
          if (!other.bubble_.isEmpty()) {
            // When the field builder holds nothing, it is disposed and other's list is taken the
            // same way. A new field builder is created right away only if alwaysUseFieldBuilders
            // is set.
            if (bubbleBuilder_.isEmpty()) {
              bubbleBuilder_.dispose();
              bubbleBuilder_ = null;
              bubble_ = other.bubble_;
              bitField0_ = (bitField0_ & 0xfffffffe);
              bubbleBuilder_ = 
                GeneratedMessageV3.alwaysUseFieldBuilders ?
                   getBubbleFieldBuilder() : null;
            } else {
              // Otherwise other's bubbles are appended through the field builder.
              bubbleBuilder_.addAllMessages(other.bubble_);
            }
          }
        }
        // Same take-or-append rule for the color numbers. Example: this [1] and other [2, 3];
        // ensureAllColorTypeIsMutable copies [1], and addAll then gives [1, 2, 3].
        if (!other.allColorType_.isEmpty()) {
          if (allColorType_.isEmpty()) {
            allColorType_ = other.allColorType_;
            bitField0_ = (bitField0_ & 0xfffffffd);
          } else {
            ensureAllColorTypeIsMutable();
            allColorType_.addAll(other.allColorType_);
          }
          onChanged();
        }
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        // Same recovery rule as Bubble.Builder: a partly parsed Level is merged in before the
        // error is rethrown.
        Level parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (Level) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Bit 0 set means bubble_ is an ArrayList this builder owns and may change; bit 1 means the
       * same for allColorType_. A clear bit means the list may be shared, for example the empty
       * list or a built message's list, and must be copied before it is changed.
       */
      private int bitField0_;

      private java.util.List<Bubble> bubble_ =
        java.util.Collections.emptyList();
      /**
       * Copy on write: copies bubble_ into a new ArrayList once and sets bit 0, so later edits go
       * straight to that copy.
       */
      private void ensureBubbleIsMutable() {
        if (!((bitField0_ & 0x00000001) != 0)) {
          bubble_ = new java.util.ArrayList<Bubble>(bubble_);
          bitField0_ |= 0x00000001;
         }
      }

      /**
       * Created only by getBubbleFieldBuilder, on the first request for a nested Bubble.Builder or
       * when alwaysUseFieldBuilders is set; otherwise null.
       */
      private com.google.protobuf.RepeatedFieldBuilderV3<
          Bubble, Bubble.Builder, BubbleOrBuilder> bubbleBuilder_;

      /**
       * <code>repeated .Bubble bubble = 1;</code>
       */
      public java.util.List<Bubble> getBubbleList() {
        // Read paths first check which storage is active. The plain list is wrapped so callers
        // cannot change the builder through it.
        if (bubbleBuilder_ == null) {
          return java.util.Collections.unmodifiableList(bubble_);
        } else {
          return bubbleBuilder_.getMessageList();
        }
      }
      /**
       * <code>repeated .Bubble bubble = 1;</code>
       */
      public int getBubbleCount() {
        if (bubbleBuilder_ == null) {
          return bubble_.size();
        } else {
          return bubbleBuilder_.getCount();
        }
      }
      /**
       * <code>repeated .Bubble bubble = 1;</code>
       */
      public Bubble getBubble(int index) {
        if (bubbleBuilder_ == null) {
          return bubble_.get(index);
        } else {
          return bubbleBuilder_.getMessage(index);
        }
      }
      /**
       * <code>repeated .Bubble bubble = 1;</code>
       */
      public Builder setBubble(
          int index, Bubble value) {
        // In list mode, a null value is rejected before the copy-on-write step and the element is
        // replaced in place.
        if (bubbleBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureBubbleIsMutable();
          bubble_.set(index, value);
          onChanged();
        } else {
          bubbleBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .Bubble bubble = 1;</code>
       */
      public Builder setBubble(
          int index, Bubble.Builder builderForValue) {
        // builderForValue is built at call time, so later changes to that builder do not reach
        // this list.
        if (bubbleBuilder_ == null) {
          ensureBubbleIsMutable();
          bubble_.set(index, builderForValue.build());
          onChanged();
        } else {
          bubbleBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .Bubble bubble = 1;</code>
       */
      public Builder addBubble(Bubble value) {
        if (bubbleBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureBubbleIsMutable();
          bubble_.add(value);
          onChanged();
        } else {
          bubbleBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * <code>repeated .Bubble bubble = 1;</code>
       */
      public Builder addBubble(
          int index, Bubble value) {
        if (bubbleBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureBubbleIsMutable();
          bubble_.add(index, value);
          onChanged();
        } else {
          bubbleBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .Bubble bubble = 1;</code>
       */
      public Builder addBubble(
          Bubble.Builder builderForValue) {
        if (bubbleBuilder_ == null) {
          ensureBubbleIsMutable();
          bubble_.add(builderForValue.build());
          onChanged();
        } else {
          bubbleBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .Bubble bubble = 1;</code>
       */
      public Builder addBubble(
          int index, Bubble.Builder builderForValue) {
        if (bubbleBuilder_ == null) {
          ensureBubbleIsMutable();
          bubble_.add(index, builderForValue.build());
          onChanged();
        } else {
          bubbleBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .Bubble bubble = 1;</code>
       */
      public Builder addAllBubble(
          Iterable<? extends Bubble> values) {
        // Makes the list owned first, then appends each value in iteration order.
        if (bubbleBuilder_ == null) {
          ensureBubbleIsMutable();
          com.google.protobuf.AbstractMessageLite.Builder.addAll(
              values, bubble_);
          onChanged();
        } else {
          bubbleBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * <code>repeated .Bubble bubble = 1;</code>
       */
      public Builder clearBubble() {
        // In list mode, goes back to the shared empty list and clears bit 0, so the next add
        // copies again.
        if (bubbleBuilder_ == null) {
          bubble_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & 0xfffffffe);
          onChanged();
        } else {
          bubbleBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>repeated .Bubble bubble = 1;</code>
       */
      public Builder removeBubble(int index) {
        if (bubbleBuilder_ == null) {
          ensureBubbleIsMutable();
          bubble_.remove(index);
          onChanged();
        } else {
          bubbleBuilder_.remove(index);
        }
        return this;
      }
      /**
       * <code>repeated .Bubble bubble = 1;</code>
       */
      public Bubble.Builder getBubbleBuilder(
          int index) {
        // Switches the field to field-builder mode through getBubbleFieldBuilder, then returns the
        // nested builder at index, which stays linked to this builder.
        return getBubbleFieldBuilder().getBuilder(index);
      }
      /**
       * <code>repeated .Bubble bubble = 1;</code>
       */
      public BubbleOrBuilder getBubbleOrBuilder(
          int index) {
        if (bubbleBuilder_ == null) {
          return bubble_.get(index);  } else {
          return bubbleBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * <code>repeated .Bubble bubble = 1;</code>
       */
      public java.util.List<? extends BubbleOrBuilder>
           getBubbleOrBuilderList() {
        if (bubbleBuilder_ != null) {
          return bubbleBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(bubble_);
        }
      }
      /**
       * <code>repeated .Bubble bubble = 1;</code>
       */
      public Bubble.Builder addBubbleBuilder() {
        // Appends a new empty Bubble builder and returns it. Edits to it appear in later builds of
        // this Level builder.
        return getBubbleFieldBuilder().addBuilder(
            Bubble.getDefaultInstance());
      }
      /**
       * <code>repeated .Bubble bubble = 1;</code>
       */
      public Bubble.Builder addBubbleBuilder(
          int index) {
        return getBubbleFieldBuilder().addBuilder(
            index, Bubble.getDefaultInstance());
      }
      /**
       * <code>repeated .Bubble bubble = 1;</code>
       */
      public java.util.List<Bubble.Builder>
           getBubbleBuilderList() {
        return getBubbleFieldBuilder().getBuilderList();
      }
      /**
       * On the first call, moves bubble_ into a new RepeatedFieldBuilderV3, passing bit 0 so it
       * knows whether the list is already owned. It then nulls bubble_ so that only the field
       * builder holds the elements.
       */
      private com.google.protobuf.RepeatedFieldBuilderV3<
          Bubble, Bubble.Builder, BubbleOrBuilder>
          getBubbleFieldBuilder() {
        if (bubbleBuilder_ == null) {
          bubbleBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
              Bubble, Bubble.Builder, BubbleOrBuilder>(
                  bubble_,
                  ((bitField0_ & 0x00000001) != 0),
                  getParentForChildren(),
                  isClean());
          // Nulled so that no stale copy remains; every list-mode path checks bubbleBuilder_
          // first.
          bubble_ = null;
        }
        return bubbleBuilder_;
      }

      /**
       * Holds wire numbers, the same form the message uses, so buildPartial and mergeFrom can pass
       * lists straight across.
       */
      private java.util.List<Integer> allColorType_ =
        java.util.Collections.emptyList();
      /**
       * Copy on write for the color list, tracked by bit 1.
       */
      private void ensureAllColorTypeIsMutable() {
        if (!((bitField0_ & 0x00000002) != 0)) {
          allColorType_ = new java.util.ArrayList<Integer>(allColorType_);
          bitField0_ |= 0x00000002;
         }
      }
      /**
       * <code>repeated .ColorType allColorType = 2;</code>
       * @return A list containing the allColorType.
       */
      public java.util.List<ColorType> getAllColorTypeList() {
        return new com.google.protobuf.Internal.ListAdapter<
            Integer, ColorType>(allColorType_, allColorType_converter_);
      }
      /**
       * <code>repeated .ColorType allColorType = 2;</code>
       * @return The count of allColorType.
       */
      public int getAllColorTypeCount() {
        return allColorType_.size();
      }
      /**
       * <code>repeated .ColorType allColorType = 2;</code>
       * @param index The index of the element to return.
       * @return The allColorType at the given index.
       */
      public ColorType getAllColorType(int index) {
        return allColorType_converter_.convert(allColorType_.get(index));
      }
      /**
       * <code>repeated .ColorType allColorType = 2;</code>
       * @param index The index to set the value at.
       * @param value The allColorType to set.
       * @return This builder for chaining.
       */
      public Builder setAllColorType(
          int index, ColorType value) {
        // Null is rejected. The wire number is stored; for example, WOOD becomes 11.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureAllColorTypeIsMutable();
        allColorType_.set(index, value.getNumber());
        onChanged();
        return this;
      }
      /**
       * <code>repeated .ColorType allColorType = 2;</code>
       * @param value The allColorType to add.
       * @return This builder for chaining.
       */
      public Builder addAllColorType(ColorType value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureAllColorTypeIsMutable();
        allColorType_.add(value.getNumber());
        onChanged();
        return this;
      }
      /**
       * <code>repeated .ColorType allColorType = 2;</code>
       * @param values The allColorType to add.
       * @return This builder for chaining.
       */
      public Builder addAllAllColorType(
          Iterable<? extends ColorType> values) {
        // Makes the list owned first, then appends each value's number in iteration order;
        // onChanged fires once for the whole batch.
        ensureAllColorTypeIsMutable();
        for (ColorType value : values) {
          allColorType_.add(value.getNumber());
        }
        onChanged();
        return this;
      }
      /**
       * <code>repeated .ColorType allColorType = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearAllColorType() {
        // Goes back to the shared empty list and clears bit 1, so a later add copies first.
        allColorType_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & 0xfffffffd);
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
    }

    /**
     * Shared Level whose lists are both empty.
     */
    private static final Level DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Level();
    }

    public static Level getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Parser used by every Level parseFrom overload; each call builds a new message through the
     * parsing constructor.
     */
    @Deprecated public static final Parser<Level>
        PARSER = new AbstractParser<Level>() {
      @Override
      public Level parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
          return new Level(input, extensionRegistry);
      }
    };

    public static Parser<Level> parser() {
      return PARSER;
    }

    @Override
    public Parser<Level> getParserForType() {
      return PARSER;
    }

    @Override
    public Level getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Protobuf enum {@code ColorType}
   */
  public enum ColorType
      implements ProtocolMessageEnum {
    /**
     * <code>RED = 0;</code>
     */
    RED(0),
    /**
     * <code>PURPLE = 1;</code>
     */
    PURPLE(1),
    /**
     * <code>CBLUE = 2;</code>
     */
    CBLUE(2),
    /**
     * <code>GREEN = 3;</code>
     */
    GREEN(3),
    /**
     * <code>ORANGE = 4;</code>
     */
    ORANGE(4),
    /**
     * <code>DBLUE = 5;</code>
     */
    DBLUE(5),
    /**
     * <code>IRON = 6;</code>
     */
    IRON(6),
    /**
     * <code>CRYSTAL = 7;</code>
     */
    CRYSTAL(7),
    /**
     * <code>HOLE = 8;</code>
     */
    HOLE(8),
    /**
     * <code>RANDOMCOLOR = 9;</code>
     */
    RANDOMCOLOR(9),
    /**
     * <code>CLOUD = 10;</code>
     */
    CLOUD(10),
    /**
     * <code>WOOD = 11;</code>
     */
    WOOD(11),
    /**
     * <code>INTERVALHOLE = 12;</code>
     */
    INTERVALHOLE(12),
    /**
     * Numbers run from 0 to 12 without gaps, in declaration order. getValueDescriptor and
     * valueOf(EnumValueDescriptor) look constants up by position, so this order must match the
     * descriptor's value order.
     */
    ;

    /**
     * <code>RED = 0;</code>
     */
    public static final int RED_VALUE = 0;
    /**
     * <code>PURPLE = 1;</code>
     */
    public static final int PURPLE_VALUE = 1;
    /**
     * <code>CBLUE = 2;</code>
     */
    public static final int CBLUE_VALUE = 2;
    /**
     * <code>GREEN = 3;</code>
     */
    public static final int GREEN_VALUE = 3;
    /**
     * <code>ORANGE = 4;</code>
     */
    public static final int ORANGE_VALUE = 4;
    /**
     * <code>DBLUE = 5;</code>
     */
    public static final int DBLUE_VALUE = 5;
    /**
     * <code>IRON = 6;</code>
     */
    public static final int IRON_VALUE = 6;
    /**
     * <code>CRYSTAL = 7;</code>
     */
    public static final int CRYSTAL_VALUE = 7;
    /**
     * <code>HOLE = 8;</code>
     */
    public static final int HOLE_VALUE = 8;
    /**
     * <code>RANDOMCOLOR = 9;</code>
     */
    public static final int RANDOMCOLOR_VALUE = 9;
    /**
     * <code>CLOUD = 10;</code>
     */
    public static final int CLOUD_VALUE = 10;
    /**
     * <code>WOOD = 11;</code>
     */
    public static final int WOOD_VALUE = 11;
    /**
     * <code>INTERVALHOLE = 12;</code>
     */
    public static final int INTERVALHOLE_VALUE = 12;


    /**
     * Returns the wire number, not the ordinal; for example, CLOUD gives 10.
     */
    public final int getNumber() {
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ColorType valueOf(int value) {
      // Deprecated alias that returns exactly what forNumber returns, including null.
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static ColorType forNumber(int value) {
      // Returns null rather than throwing for any number outside 0..12. Code in this file treats
      // null as an unknown value: parsing keeps it in unknown fields, and readers fall back to
      // RED.
      switch (value) {
        case 0: return RED;
        case 1: return PURPLE;
        case 2: return CBLUE;
        case 3: return GREEN;
        case 4: return ORANGE;
        case 5: return DBLUE;
        case 6: return IRON;
        case 7: return CRYSTAL;
        case 8: return HOLE;
        case 9: return RANDOMCOLOR;
        case 10: return CLOUD;
        case 11: return WOOD;
        case 12: return INTERVALHOLE;
        default: return null;
      }
    }

    /**
     * Number lookup used by the protobuf runtime; it delegates to forNumber, so unknown numbers
     * give null here too.
     */
    public static Internal.EnumLiteMap<ColorType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        ColorType> internalValueMap =
          new Internal.EnumLiteMap<ColorType>() {
            public ColorType findValueByNumber(int number) {
              return ColorType.forNumber(number);
            }
          };

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      // Uses the ordinal as the index into the descriptor's values, which depends on declaration
      // order matching descriptor order.
      return getDescriptor().getValues().get(ordinal());
    }
    public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
      // ColorType sits at enum index 0 of the file descriptor.
      return LevelInfo.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * Caches values() once, because each call to values() returns a new array.
     */
    private static final ColorType[] VALUES = values();

    public static ColorType valueOf(
        com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
      // Rejects a value descriptor that belongs to a different enum before VALUES is indexed.
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      // getIndex is the position in the descriptor's value list, which lines up with VALUES by
      // declaration order.
      return VALUES[desc.getIndex()];
    }

    private final int value;

    private ColorType(int value) {
      this.value = value;
    }
  }

  /**
   * Assigned once in the static block below and read by getDescriptor and
   * internalGetFieldAccessorTable in each message and builder.
   */
  private static final Descriptors.Descriptor
    internal_static_Bubble_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable internal_static_Bubble_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_Level_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable internal_static_Level_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Not final, but assigned only once, in the static block that follows.
   */
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized file descriptor split into string pieces for internalBuildGeneratedFileFrom. It
    // must agree with the field numbers, types and order that the classes above read and write.
    String[] descriptorData = {
      "\n\013level.proto\"\300\001\n\006Bubble\022\035\n\tcolorType\030\001" +
      " \001(\0162\n.ColorType\022\t\n\001h\030\002 \001(\005\022\t\n\001l\030\003 \001(\005\022" +
      "\021\n\tghostType\030\004 \001(\005\022\025\n\risChangeColor\030\005 \001" +
      "(\010\022\022\n\nisHoleShow\030\006 \001(\010\022\017\n\007woodNum\030\007 \001(\005\022" +
      "\022\n\nisSubOrAdd\030\010 \001(\005\022\017\n\007isChain\030\t \001(\010\022\r\n" +
      "\005isDye\030\n \001(\010\"B\n\005Level\022\027\n\006bubble\030\001 \003(\0132\007." +
      "Bubble\022 \n\014allColorType\030\002 \003(\0162\n.ColorType" +
      "*\246\001\n\tColorType\022\007\n\003RED\020\000\022\n\n\006PURPLE\020\001\022\t\n\005" +
      "CBLUE\020\002\022\t\n\005GREEN\020\003\022\n\n\006ORANGE\020\004\022\t\n\005DBLUE\020" +
      "\005\022\010\n\004IRON\020\006\022\013\n\007CRYSTAL\020\007\022\010\n\004HOLE\020\010\022\017\n\013R" +
      "ANDOMCOLOR\020\t\022\t\n\005CLOUD\020\n\022\010\n\004WOOD\020\013\022\020\n\014IN" +
      "TERVALHOLE\020\014B\035\n\016com.lyd.bubbleB\tLevelInf" +
      "oH\003"
    };
    // Builds the descriptor with no dependencies. Everything after this line uses it, so it has to
    // run first.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    // Message index 0 is Bubble and index 1 is Level, following their order in the descriptor.
    internal_static_Bubble_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // One name per field, in field-number order. The table derives accessors such as getColorType
    // and hasH from these names, so renaming an accessor means updating this list.
    internal_static_Bubble_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(internal_static_Bubble_descriptor,
        new String[] { "ColorType", "H", "L", "GhostType", "IsChangeColor", "IsHoleShow", "WoodNum", "IsSubOrAdd", "IsChain", "IsDye", });
    internal_static_Level_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Accessor names for Level's two repeated fields, again in field-number order.
    internal_static_Level_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(internal_static_Level_descriptor,
        new String[] { "Bubble", "AllColorType", });
  }
}
