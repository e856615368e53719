package com.gz.goodneighbor.service.network;

/**
 * One file part of a multipart upload (PostUploadRequest).
 */
public class FormImage {

    /** The form field name. */
    private final String name;
    private final String fileName;
    /** e.g. "image/jpeg". */
    private final String mime;
    private final byte[] value;

    public FormImage(String name, String fileName, String mime, byte[] value) {
        this.name = name;
        this.fileName = fileName;
        this.mime = mime;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMime() {
        return mime;
    }

    public byte[] getValue() {
        return value;
    }
}
