package io.heap.autocapture.proto;

public final class BuildtimeDataProtos {
  private BuildtimeDataProtos() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Protobuf type {@code AppData}
   */
  public static final class AppData extends
      com.google.protobuf.GeneratedMessageLite<
          AppData, AppData.Builder> implements
      AppDataOrBuilder {
    private AppData() {
      buildConfigPackageName_ = "";
      libraryVersion_ = "";
    }
    public static final int AUTO_INIT_ENV_ID_FIELD_NUMBER = 1;
    private com.google.protobuf.StringValue autoInitEnvId_;
    /**
     * <code>.google.protobuf.StringValue auto_init_env_id = 1;</code>
     */
    @java.lang.Override
    public boolean hasAutoInitEnvId() {
      return autoInitEnvId_ != null;
    }
    /**
     * <code>.google.protobuf.StringValue auto_init_env_id = 1;</code>
     */
    @java.lang.Override
    public com.google.protobuf.StringValue getAutoInitEnvId() {
      return autoInitEnvId_ == null ? com.google.protobuf.StringValue.getDefaultInstance() : autoInitEnvId_;
    }
    /**
     * <code>.google.protobuf.StringValue auto_init_env_id = 1;</code>
     */
    private void setAutoInitEnvId(com.google.protobuf.StringValue value) {
      value.getClass();
      autoInitEnvId_ = value;
    }
    /**
     * <code>.google.protobuf.StringValue auto_init_env_id = 1;</code>
     */
    private void mergeAutoInitEnvId(com.google.protobuf.StringValue value) {
      value.getClass();
      if (autoInitEnvId_ != null &&
          autoInitEnvId_ != com.google.protobuf.StringValue.getDefaultInstance()) {
        autoInitEnvId_ = com.google.protobuf.StringValue.newBuilder(autoInitEnvId_).mergeFrom(value).buildPartial();
      } else {
        autoInitEnvId_ = value;
      }
    }
    private void clearAutoInitEnvId() {
      autoInitEnvId_ = null;
    }
    public static final int BUILD_CONFIG_PACKAGE_NAME_FIELD_NUMBER = 2;
    private java.lang.String buildConfigPackageName_;
    /**
     * <pre>
     * The package name of the build config.
     * </pre>
     *
     * <code>string build_config_package_name = 2;</code>
     */
    @java.lang.Override
    public java.lang.String getBuildConfigPackageName() {
      return buildConfigPackageName_;
    }
    /**
     * <pre>
     * The package name of the build config.
     * </pre>
     *
     * <code>string build_config_package_name = 2;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getBuildConfigPackageNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(buildConfigPackageName_);
    }
    /**
     * <pre>
     * The package name of the build config.
     * </pre>
     *
     * <code>string build_config_package_name = 2;</code>
     */
    private void setBuildConfigPackageName(
        java.lang.String value) {
      value.getClass();
      buildConfigPackageName_ = value;
    }
    /**
     * <pre>
     * The package name of the build config.
     * </pre>
     *
     * <code>string build_config_package_name = 2;</code>
     */
    private void clearBuildConfigPackageName() {
      buildConfigPackageName_ = getDefaultInstance().getBuildConfigPackageName();
    }
    /**
     * <pre>
     * The package name of the build config.
     * </pre>
     *
     * <code>string build_config_package_name = 2;</code>
     */
    private void setBuildConfigPackageNameBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      buildConfigPackageName_ = value.toStringUtf8();
    }

    public static final int CAPTURE_ADVERTISER_ID_FIELD_NUMBER = 3;
    private boolean captureAdvertiserId_;
    /**
     * <code>bool capture_advertiser_id = 3;</code>
     */
    @java.lang.Override
    public boolean getCaptureAdvertiserId() {
      return captureAdvertiserId_;
    }
    /**
     * <code>bool capture_advertiser_id = 3;</code>
     */
    private void setCaptureAdvertiserId(boolean value) {

      captureAdvertiserId_ = value;
    }
    /**
     * <code>bool capture_advertiser_id = 3;</code>
     */
    private void clearCaptureAdvertiserId() {

      captureAdvertiserId_ = false;
    }

    public static final int CAPTURE_ANDROID_ID_FIELD_NUMBER = 4;
    private com.google.protobuf.BoolValue captureAndroidId_;
    /**
     * <code>.google.protobuf.BoolValue capture_android_id = 4;</code>
     */
    @java.lang.Override
    public boolean hasCaptureAndroidId() {
      return captureAndroidId_ != null;
    }
    /**
     * <code>.google.protobuf.BoolValue capture_android_id = 4;</code>
     */
    @java.lang.Override
    public com.google.protobuf.BoolValue getCaptureAndroidId() {
      return captureAndroidId_ == null ? com.google.protobuf.BoolValue.getDefaultInstance() : captureAndroidId_;
    }
    /**
     * <code>.google.protobuf.BoolValue capture_android_id = 4;</code>
     */
    private void setCaptureAndroidId(com.google.protobuf.BoolValue value) {
      value.getClass();
      captureAndroidId_ = value;
    }
    /**
     * <code>.google.protobuf.BoolValue capture_android_id = 4;</code>
     */
    private void mergeCaptureAndroidId(com.google.protobuf.BoolValue value) {
      value.getClass();
      if (captureAndroidId_ != null &&
          captureAndroidId_ != com.google.protobuf.BoolValue.getDefaultInstance()) {
        captureAndroidId_ = com.google.protobuf.BoolValue.newBuilder(captureAndroidId_).mergeFrom(value).buildPartial();
      } else {
        captureAndroidId_ = value;
      }
    }
    private void clearCaptureAndroidId() {
      captureAndroidId_ = null;
    }

    public static final int DISABLE_TEXT_CAPTURE_FIELD_NUMBER = 5;
    private boolean disableTextCapture_;
    /**
     * <code>bool disable_text_capture = 5;</code>
     */
    @java.lang.Override
    public boolean getDisableTextCapture() {
      return disableTextCapture_;
    }
    /**
     * <code>bool disable_text_capture = 5;</code>
     */
    private void setDisableTextCapture(boolean value) {

      disableTextCapture_ = value;
    }
    /**
     * <code>bool disable_text_capture = 5;</code>
     */
    private void clearDisableTextCapture() {

      disableTextCapture_ = false;
    }

    public static final int EXT_PROP_ENABLED_FIELD_NUMBER = 6;
    private boolean extPropEnabled_;
    /**
     * <code>bool ext_prop_enabled = 6;</code>
     */
    @java.lang.Override
    public boolean getExtPropEnabled() {
      return extPropEnabled_;
    }
    /**
     * <code>bool ext_prop_enabled = 6;</code>
     */
    private void setExtPropEnabled(boolean value) {

      extPropEnabled_ = value;
    }
    /**
     * <code>bool ext_prop_enabled = 6;</code>
     */
    private void clearExtPropEnabled() {

      extPropEnabled_ = false;
    }

    public static final int LIBRARY_VERSION_FIELD_NUMBER = 7;
    private java.lang.String libraryVersion_;
    /**
     * <code>string library_version = 7;</code>
     */
    @java.lang.Override
    public java.lang.String getLibraryVersion() {
      return libraryVersion_;
    }
    /**
     * <code>string library_version = 7;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getLibraryVersionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(libraryVersion_);
    }
    /**
     * <code>string library_version = 7;</code>
     */
    private void setLibraryVersion(
        java.lang.String value) {
      value.getClass();
      libraryVersion_ = value;
    }
    /**
     * <code>string library_version = 7;</code>
     */
    private void clearLibraryVersion() {
      libraryVersion_ = getDefaultInstance().getLibraryVersion();
    }
    /**
     * <code>string library_version = 7;</code>
     */
    private void setLibraryVersionBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      libraryVersion_ = value.toStringUtf8();
    }

    public static final int PLUGIN_APPLIED_FIELD_NUMBER = 8;
    private boolean pluginApplied_;
    /**
     * <code>bool plugin_applied = 8;</code>
     */
    @java.lang.Override
    public boolean getPluginApplied() {
      return pluginApplied_;
    }
    /**
     * <code>bool plugin_applied = 8;</code>
     */
    private void setPluginApplied(boolean value) {

      pluginApplied_ = value;
    }
    /**
     * <code>bool plugin_applied = 8;</code>
     */
    private void clearPluginApplied() {

      pluginApplied_ = false;
    }

    public static final int AUTO_INIT_ENABLED_FIELD_NUMBER = 9;
    private boolean autoInitEnabled_;
    /**
     * <pre>
     * Whether or not auto init is enabled.
     * </pre>
     *
     * <code>bool auto_init_enabled = 9;</code>
     */
    @java.lang.Override
    public boolean getAutoInitEnabled() {
      return autoInitEnabled_;
    }
    /**
     * <pre>
     * Whether or not auto init is enabled.
     * </pre>
     *
     * <code>bool auto_init_enabled = 9;</code>
     */
    private void setAutoInitEnabled(boolean value) {

      autoInitEnabled_ = value;
    }
    /**
     * <pre>
     * Whether or not auto init is enabled.
     * </pre>
     *
     * <code>bool auto_init_enabled = 9;</code>
     */
    private void clearAutoInitEnabled() {

      autoInitEnabled_ = false;
    }

    public static final int BASE_URI_FIELD_NUMBER = 10;
    private com.google.protobuf.StringValue baseUri_;
    /**
     * <pre>
     * The base URI to set.
     * </pre>
     *
     * <code>.google.protobuf.StringValue base_uri = 10;</code>
     */
    @java.lang.Override
    public boolean hasBaseUri() {
      return baseUri_ != null;
    }
    /**
     * <pre>
     * The base URI to set.
     * </pre>
     *
     * <code>.google.protobuf.StringValue base_uri = 10;</code>
     */
    @java.lang.Override
    public com.google.protobuf.StringValue getBaseUri() {
      return baseUri_ == null ? com.google.protobuf.StringValue.getDefaultInstance() : baseUri_;
    }
    /**
     * <pre>
     * The base URI to set.
     * </pre>
     *
     * <code>.google.protobuf.StringValue base_uri = 10;</code>
     */
    private void setBaseUri(com.google.protobuf.StringValue value) {
      value.getClass();
      baseUri_ = value;
    }
    /**
     * <pre>
     * The base URI to set.
     * </pre>
     *
     * <code>.google.protobuf.StringValue base_uri = 10;</code>
     */
    private void mergeBaseUri(com.google.protobuf.StringValue value) {
      value.getClass();
      if (baseUri_ != null &&
          baseUri_ != com.google.protobuf.StringValue.getDefaultInstance()) {
        baseUri_ = com.google.protobuf.StringValue.newBuilder(baseUri_).mergeFrom(value).buildPartial();
      } else {
        baseUri_ = value;
      }
    }
    private void clearBaseUri() {
      baseUri_ = null;
    }

    public static final int LOG_LEVEL_FIELD_NUMBER = 11;
    private int logLevel_;
    /**
     * <pre>
     * The logging level.
     * </pre>
     *
     * <code>.LogLevel log_level = 11;</code>
     */
    @java.lang.Override
    public int getLogLevelValue() {
      return logLevel_;
    }
    /**
     * <pre>
     * The logging level.
     * </pre>
     *
     * <code>.LogLevel log_level = 11;</code>
     */
    @java.lang.Override
    public LogLevel getLogLevel() {
      LogLevel result = LogLevel.forNumber(logLevel_);
      return result == null ? LogLevel.UNRECOGNIZED : result;
    }
    /**
     * <pre>
     * The logging level.
     * </pre>
     *
     * <code>.LogLevel log_level = 11;</code>
     */
    private void setLogLevelValue(int value) {
      logLevel_ = value;
    }
    /**
     * <pre>
     * The logging level.
     * </pre>
     *
     * <code>.LogLevel log_level = 11;</code>
     */
    private void setLogLevel(LogLevel value) {
      logLevel_ = value.getNumber();
    }
    /**
     * <pre>
     * The logging level.
     * </pre>
     *
     * <code>.LogLevel log_level = 11;</code>
     */
    private void clearLogLevel() {
      logLevel_ = 0;
    }

    public static final int UPLOAD_INTERVAL_FIELD_NUMBER = 12;
    private com.google.protobuf.DoubleValue uploadInterval_;
    /**
     * <pre>
     * The interval to upload the events.
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue upload_interval = 12;</code>
     */
    @java.lang.Override
    public boolean hasUploadInterval() {
      return uploadInterval_ != null;
    }
    /**
     * <pre>
     * The interval to upload the events.
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue upload_interval = 12;</code>
     */
    @java.lang.Override
    public com.google.protobuf.DoubleValue getUploadInterval() {
      return uploadInterval_ == null ? com.google.protobuf.DoubleValue.getDefaultInstance() : uploadInterval_;
    }
    /**
     * <pre>
     * The interval to upload the events.
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue upload_interval = 12;</code>
     */
    private void setUploadInterval(com.google.protobuf.DoubleValue value) {
      value.getClass();
      uploadInterval_ = value;
    }
    /**
     * <pre>
     * The interval to upload the events.
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue upload_interval = 12;</code>
     */
    private void mergeUploadInterval(com.google.protobuf.DoubleValue value) {
      value.getClass();
      if (uploadInterval_ != null &&
          uploadInterval_ != com.google.protobuf.DoubleValue.getDefaultInstance()) {
        uploadInterval_ = com.google.protobuf.DoubleValue.newBuilder(uploadInterval_).mergeFrom(value).buildPartial();
      } else {
        uploadInterval_ = value;
      }
    }
    private void clearUploadInterval() {
      uploadInterval_ = null;
    }

    public static AppData parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static AppData parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AppData parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static AppData parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AppData parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static AppData parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AppData parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static AppData parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AppData parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static AppData parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AppData parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static AppData parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(AppData prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code AppData}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          AppData, Builder> implements
        AppDataOrBuilder {
      // Construct using BuildtimeDataProtos.AppData.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>.google.protobuf.StringValue auto_init_env_id = 1;</code>
       */
      @java.lang.Override
      public boolean hasAutoInitEnvId() {
        return instance.hasAutoInitEnvId();
      }
      /**
       * <code>.google.protobuf.StringValue auto_init_env_id = 1;</code>
       */
      @java.lang.Override
      public com.google.protobuf.StringValue getAutoInitEnvId() {
        return instance.getAutoInitEnvId();
      }
      /**
       * <code>.google.protobuf.StringValue auto_init_env_id = 1;</code>
       */
      public Builder setAutoInitEnvId(com.google.protobuf.StringValue value) {
        copyOnWrite();
        instance.setAutoInitEnvId(value);
        return this;
        }
      /**
       * <code>.google.protobuf.StringValue auto_init_env_id = 1;</code>
       */
      public Builder setAutoInitEnvId(
          com.google.protobuf.StringValue.Builder builderForValue) {
        copyOnWrite();
        instance.setAutoInitEnvId(builderForValue.build());
        return this;
      }
      /**
       * <code>.google.protobuf.StringValue auto_init_env_id = 1;</code>
       */
      public Builder mergeAutoInitEnvId(com.google.protobuf.StringValue value) {
        copyOnWrite();
        instance.mergeAutoInitEnvId(value);
        return this;
      }
      /**
       * <code>.google.protobuf.StringValue auto_init_env_id = 1;</code>
       */
      public Builder clearAutoInitEnvId() {
        copyOnWrite();
        instance.clearAutoInitEnvId();
        return this;
      }


      /**
       * <pre>
       * The package name of the build config.
       * </pre>
       *
       * <code>string build_config_package_name = 2;</code>
       */
      @java.lang.Override
      public java.lang.String getBuildConfigPackageName() {
        return instance.getBuildConfigPackageName();
      }
      /**
       * <pre>
       * The package name of the build config.
       * </pre>
       *
       * <code>string build_config_package_name = 2;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getBuildConfigPackageNameBytes() {
        return instance.getBuildConfigPackageNameBytes();
      }
      /**
       * <pre>
       * The package name of the build config.
       * </pre>
       *
       * <code>string build_config_package_name = 2;</code>
       */
      public Builder setBuildConfigPackageName(
          java.lang.String value) {
        copyOnWrite();
        instance.setBuildConfigPackageName(value);
        return this;
      }
      /**
       * <pre>
       * The package name of the build config.
       * </pre>
       *
       * <code>string build_config_package_name = 2;</code>
       */
      public Builder clearBuildConfigPackageName() {
        copyOnWrite();
        instance.clearBuildConfigPackageName();
        return this;
      }
      /**
       * <pre>
       * The package name of the build config.
       * </pre>
       *
       * <code>string build_config_package_name = 2;</code>
       */
      public Builder setBuildConfigPackageNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setBuildConfigPackageNameBytes(value);
        return this;
      }


      /**
       * <code>bool capture_advertiser_id = 3;</code>
       */
      @java.lang.Override
      public boolean getCaptureAdvertiserId() {
        return instance.getCaptureAdvertiserId();
      }
      /**
       * <code>bool capture_advertiser_id = 3;</code>
       */
      public Builder setCaptureAdvertiserId(boolean value) {
        copyOnWrite();
        instance.setCaptureAdvertiserId(value);
        return this;
      }
      /**
       * <code>bool capture_advertiser_id = 3;</code>
       */
      public Builder clearCaptureAdvertiserId() {
        copyOnWrite();
        instance.clearCaptureAdvertiserId();
        return this;
      }


      /**
       * <code>.google.protobuf.BoolValue capture_android_id = 4;</code>
       */
      @java.lang.Override
      public boolean hasCaptureAndroidId() {
        return instance.hasCaptureAndroidId();
      }
      /**
       * <code>.google.protobuf.BoolValue capture_android_id = 4;</code>
       */
      @java.lang.Override
      public com.google.protobuf.BoolValue getCaptureAndroidId() {
        return instance.getCaptureAndroidId();
      }
      /**
       * <code>.google.protobuf.BoolValue capture_android_id = 4;</code>
       */
      public Builder setCaptureAndroidId(com.google.protobuf.BoolValue value) {
        copyOnWrite();
        instance.setCaptureAndroidId(value);
        return this;
        }
      /**
       * <code>.google.protobuf.BoolValue capture_android_id = 4;</code>
       */
      public Builder setCaptureAndroidId(
          com.google.protobuf.BoolValue.Builder builderForValue) {
        copyOnWrite();
        instance.setCaptureAndroidId(builderForValue.build());
        return this;
      }
      /**
       * <code>.google.protobuf.BoolValue capture_android_id = 4;</code>
       */
      public Builder mergeCaptureAndroidId(com.google.protobuf.BoolValue value) {
        copyOnWrite();
        instance.mergeCaptureAndroidId(value);
        return this;
      }
      /**
       * <code>.google.protobuf.BoolValue capture_android_id = 4;</code>
       */
      public Builder clearCaptureAndroidId() {
        copyOnWrite();
        instance.clearCaptureAndroidId();
        return this;
      }


      /**
       * <code>bool disable_text_capture = 5;</code>
       */
      @java.lang.Override
      public boolean getDisableTextCapture() {
        return instance.getDisableTextCapture();
      }
      /**
       * <code>bool disable_text_capture = 5;</code>
       */
      public Builder setDisableTextCapture(boolean value) {
        copyOnWrite();
        instance.setDisableTextCapture(value);
        return this;
      }
      /**
       * <code>bool disable_text_capture = 5;</code>
       */
      public Builder clearDisableTextCapture() {
        copyOnWrite();
        instance.clearDisableTextCapture();
        return this;
      }


      /**
       * <code>bool ext_prop_enabled = 6;</code>
       */
      @java.lang.Override
      public boolean getExtPropEnabled() {
        return instance.getExtPropEnabled();
      }
      /**
       * <code>bool ext_prop_enabled = 6;</code>
       */
      public Builder setExtPropEnabled(boolean value) {
        copyOnWrite();
        instance.setExtPropEnabled(value);
        return this;
      }
      /**
       * <code>bool ext_prop_enabled = 6;</code>
       */
      public Builder clearExtPropEnabled() {
        copyOnWrite();
        instance.clearExtPropEnabled();
        return this;
      }


      /**
       * <code>string library_version = 7;</code>
       */
      @java.lang.Override
      public java.lang.String getLibraryVersion() {
        return instance.getLibraryVersion();
      }
      /**
       * <code>string library_version = 7;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getLibraryVersionBytes() {
        return instance.getLibraryVersionBytes();
      }
      /**
       * <code>string library_version = 7;</code>
       */
      public Builder setLibraryVersion(
          java.lang.String value) {
        copyOnWrite();
        instance.setLibraryVersion(value);
        return this;
      }
      /**
       * <code>string library_version = 7;</code>
       */
      public Builder clearLibraryVersion() {
        copyOnWrite();
        instance.clearLibraryVersion();
        return this;
      }
      /**
       * <code>string library_version = 7;</code>
       */
      public Builder setLibraryVersionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setLibraryVersionBytes(value);
        return this;
      }


      /**
       * <code>bool plugin_applied = 8;</code>
       */
      @java.lang.Override
      public boolean getPluginApplied() {
        return instance.getPluginApplied();
      }
      /**
       * <code>bool plugin_applied = 8;</code>
       */
      public Builder setPluginApplied(boolean value) {
        copyOnWrite();
        instance.setPluginApplied(value);
        return this;
      }
      /**
       * <code>bool plugin_applied = 8;</code>
       */
      public Builder clearPluginApplied() {
        copyOnWrite();
        instance.clearPluginApplied();
        return this;
      }


      /**
       * <pre>
       * Whether or not auto init is enabled.
       * </pre>
       *
       * <code>bool auto_init_enabled = 9;</code>
       */
      @java.lang.Override
      public boolean getAutoInitEnabled() {
        return instance.getAutoInitEnabled();
      }
      /**
       * <pre>
       * Whether or not auto init is enabled.
       * </pre>
       *
       * <code>bool auto_init_enabled = 9;</code>
       */
      public Builder setAutoInitEnabled(boolean value) {
        copyOnWrite();
        instance.setAutoInitEnabled(value);
        return this;
      }
      /**
       * <pre>
       * Whether or not auto init is enabled.
       * </pre>
       *
       * <code>bool auto_init_enabled = 9;</code>
       */
      public Builder clearAutoInitEnabled() {
        copyOnWrite();
        instance.clearAutoInitEnabled();
        return this;
      }


      /**
       * <pre>
       * The base URI to set.
       * </pre>
       *
       * <code>.google.protobuf.StringValue base_uri = 10;</code>
       */
      @java.lang.Override
      public boolean hasBaseUri() {
        return instance.hasBaseUri();
      }
      /**
       * <pre>
       * The base URI to set.
       * </pre>
       *
       * <code>.google.protobuf.StringValue base_uri = 10;</code>
       */
      @java.lang.Override
      public com.google.protobuf.StringValue getBaseUri() {
        return instance.getBaseUri();
      }
      /**
       * <pre>
       * The base URI to set.
       * </pre>
       *
       * <code>.google.protobuf.StringValue base_uri = 10;</code>
       */
      public Builder setBaseUri(com.google.protobuf.StringValue value) {
        copyOnWrite();
        instance.setBaseUri(value);
        return this;
        }
      /**
       * <pre>
       * The base URI to set.
       * </pre>
       *
       * <code>.google.protobuf.StringValue base_uri = 10;</code>
       */
      public Builder setBaseUri(
          com.google.protobuf.StringValue.Builder builderForValue) {
        copyOnWrite();
        instance.setBaseUri(builderForValue.build());
        return this;
      }
      /**
       * <pre>
       * The base URI to set.
       * </pre>
       *
       * <code>.google.protobuf.StringValue base_uri = 10;</code>
       */
      public Builder mergeBaseUri(com.google.protobuf.StringValue value) {
        copyOnWrite();
        instance.mergeBaseUri(value);
        return this;
      }
      /**
       * <pre>
       * The base URI to set.
       * </pre>
       *
       * <code>.google.protobuf.StringValue base_uri = 10;</code>
       */
      public Builder clearBaseUri() {
        copyOnWrite();
        instance.clearBaseUri();
        return this;
      }


      /**
       * <pre>
       * The logging level.
       * </pre>
       *
       * <code>.LogLevel log_level = 11;</code>
       */
      @java.lang.Override
      public int getLogLevelValue() {
        return instance.getLogLevelValue();
      }
      /**
       * <pre>
       * The logging level.
       * </pre>
       *
       * <code>.LogLevel log_level = 11;</code>
       */
      public Builder setLogLevelValue(int value) {
        copyOnWrite();
        instance.setLogLevelValue(value);
        return this;
      }
      /**
       * <pre>
       * The logging level.
       * </pre>
       *
       * <code>.LogLevel log_level = 11;</code>
       */
      @java.lang.Override
      public LogLevel getLogLevel() {
        return instance.getLogLevel();
      }
      /**
       * <pre>
       * The logging level.
       * </pre>
       *
       * <code>.LogLevel log_level = 11;</code>
       */
      public Builder setLogLevel(LogLevel value) {
        copyOnWrite();
        instance.setLogLevel(value);
        return this;
      }
      /**
       * <pre>
       * The logging level.
       * </pre>
       *
       * <code>.LogLevel log_level = 11;</code>
       */
      public Builder clearLogLevel() {
        copyOnWrite();
        instance.clearLogLevel();
        return this;
      }


      /**
       * <pre>
       * The interval to upload the events.
       * </pre>
       *
       * <code>.google.protobuf.DoubleValue upload_interval = 12;</code>
       */
      @java.lang.Override
      public boolean hasUploadInterval() {
        return instance.hasUploadInterval();
      }
      /**
       * <pre>
       * The interval to upload the events.
       * </pre>
       *
       * <code>.google.protobuf.DoubleValue upload_interval = 12;</code>
       */
      @java.lang.Override
      public com.google.protobuf.DoubleValue getUploadInterval() {
        return instance.getUploadInterval();
      }
      /**
       * <pre>
       * The interval to upload the events.
       * </pre>
       *
       * <code>.google.protobuf.DoubleValue upload_interval = 12;</code>
       */
      public Builder setUploadInterval(com.google.protobuf.DoubleValue value) {
        copyOnWrite();
        instance.setUploadInterval(value);
        return this;
        }
      /**
       * <pre>
       * The interval to upload the events.
       * </pre>
       *
       * <code>.google.protobuf.DoubleValue upload_interval = 12;</code>
       */
      public Builder setUploadInterval(
          com.google.protobuf.DoubleValue.Builder builderForValue) {
        copyOnWrite();
        instance.setUploadInterval(builderForValue.build());
        return this;
      }
      /**
       * <pre>
       * The interval to upload the events.
       * </pre>
       *
       * <code>.google.protobuf.DoubleValue upload_interval = 12;</code>
       */
      public Builder mergeUploadInterval(com.google.protobuf.DoubleValue value) {
        copyOnWrite();
        instance.mergeUploadInterval(value);
        return this;
      }
      /**
       * <pre>
       * The interval to upload the events.
       * </pre>
       *
       * <code>.google.protobuf.DoubleValue upload_interval = 12;</code>
       */
      public Builder clearUploadInterval() {
        copyOnWrite();
        instance.clearUploadInterval();
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new AppData();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "autoInitEnvId_",
              "buildConfigPackageName_",
              "captureAdvertiserId_",
              "captureAndroidId_",
              "disableTextCapture_",
              "extPropEnabled_",
              "libraryVersion_",
              "pluginApplied_",
              "autoInitEnabled_",
              "baseUri_",
              "logLevel_",
              "uploadInterval_",
            };
            java.lang.String info =
                "\u0000\f\u0000\u0000\u0001\f\f\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\u0007"
                + "\u0004\t\u0005\u0007\u0006\u0007\u0007\u0208\b\u0007\t\u0007\n\t\u000b\f\f\t"
                ;
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<AppData> parser = PARSER;
          if (parser == null) {
            synchronized (AppData.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<AppData>(
                    DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final AppData DEFAULT_INSTANCE;
    static {
      AppData defaultInstance = new AppData();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        AppData.class, defaultInstance);
    }

    public static AppData getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<AppData> PARSER;

    public static com.google.protobuf.Parser<AppData> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface AppDataOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>.google.protobuf.StringValue auto_init_env_id = 1;</code>
     */
    boolean hasAutoInitEnvId();
    /**
     * <code>.google.protobuf.StringValue auto_init_env_id = 1;</code>
     */
    com.google.protobuf.StringValue getAutoInitEnvId();

    /**
     * <pre>
     * The package name of the build config.
     * </pre>
     *
     * <code>string build_config_package_name = 2;</code>
     */
    java.lang.String getBuildConfigPackageName();
    /**
     * <pre>
     * The package name of the build config.
     * </pre>
     *
     * <code>string build_config_package_name = 2;</code>
     */
    com.google.protobuf.ByteString
        getBuildConfigPackageNameBytes();

    /**
     * <code>bool capture_advertiser_id = 3;</code>
     */
    boolean getCaptureAdvertiserId();

    /**
     * <code>.google.protobuf.BoolValue capture_android_id = 4;</code>
     */
    boolean hasCaptureAndroidId();
    /**
     * <code>.google.protobuf.BoolValue capture_android_id = 4;</code>
     */
    com.google.protobuf.BoolValue getCaptureAndroidId();

    /**
     * <code>bool disable_text_capture = 5;</code>
     */
    boolean getDisableTextCapture();

    /**
     * <code>bool ext_prop_enabled = 6;</code>
     */
    boolean getExtPropEnabled();

    /**
     * <code>string library_version = 7;</code>
     */
    java.lang.String getLibraryVersion();
    /**
     * <code>string library_version = 7;</code>
     */
    com.google.protobuf.ByteString
        getLibraryVersionBytes();

    /**
     * <code>bool plugin_applied = 8;</code>
     */
    boolean getPluginApplied();

    /**
     * <pre>
     * Whether or not auto init is enabled.
     * </pre>
     *
     * <code>bool auto_init_enabled = 9;</code>
     */
    boolean getAutoInitEnabled();

    /**
     * <pre>
     * The base URI to set.
     * </pre>
     *
     * <code>.google.protobuf.StringValue base_uri = 10;</code>
     */
    boolean hasBaseUri();
    /**
     * <pre>
     * The base URI to set.
     * </pre>
     *
     * <code>.google.protobuf.StringValue base_uri = 10;</code>
     */
    com.google.protobuf.StringValue getBaseUri();

    /**
     * <pre>
     * The logging level.
     * </pre>
     *
     * <code>.LogLevel log_level = 11;</code>
     */
    int getLogLevelValue();
    /**
     * <pre>
     * The logging level.
     * </pre>
     *
     * <code>.LogLevel log_level = 11;</code>
     */
    LogLevel getLogLevel();

    /**
     * <pre>
     * The interval to upload the events.
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue upload_interval = 12;</code>
     */
    boolean hasUploadInterval();
    /**
     * <pre>
     * The interval to upload the events.
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue upload_interval = 12;</code>
     */
    com.google.protobuf.DoubleValue getUploadInterval();
  }
  /**
   * <pre>
   * The logging levels.
   * </pre>
   *
   * Protobuf enum {@code LogLevel}
   */
  public enum LogLevel
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>NONE = 0;</code>
     */
    NONE(0),
    /**
     * <code>ERROR = 1;</code>
     */
    ERROR(1),
    /**
     * <code>WARN = 2;</code>
     */
    WARN(2),
    /**
     * <code>INFO = 3;</code>
     */
    INFO(3),
    /**
     * <code>DEBUG = 4;</code>
     */
    DEBUG(4),
    /**
     * <code>TRACE = 5;</code>
     */
    TRACE(5),
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>NONE = 0;</code>
     */
    public static final int NONE_VALUE = 0;
    /**
     * <code>ERROR = 1;</code>
     */
    public static final int ERROR_VALUE = 1;
    /**
     * <code>WARN = 2;</code>
     */
    public static final int WARN_VALUE = 2;
    /**
     * <code>INFO = 3;</code>
     */
    public static final int INFO_VALUE = 3;
    /**
     * <code>DEBUG = 4;</code>
     */
    public static final int DEBUG_VALUE = 4;
    /**
     * <code>TRACE = 5;</code>
     */
    public static final int TRACE_VALUE = 5;


    @java.lang.Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static LogLevel valueOf(int value) {
      return forNumber(value);
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     */
    public static LogLevel forNumber(int value) {
      switch (value) {
        case 0: return NONE;
        case 1: return ERROR;
        case 2: return WARN;
        case 3: return INFO;
        case 4: return DEBUG;
        case 5: return TRACE;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<LogLevel>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        LogLevel> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<LogLevel>() {
            @java.lang.Override
            public LogLevel findValueByNumber(int number) {
              return LogLevel.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
      return LogLevelVerifier.INSTANCE;
    }

    private static final class LogLevelVerifier implements
         com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier
                INSTANCE = new LogLevelVerifier();
            @java.lang.Override
            public boolean isInRange(int number) {
              return LogLevel.forNumber(number) != null;
            }
          };

    private final int value;

    private LogLevel(int value) {
      this.value = value;
    }
  }


}
