/*
 * Collects named parts into one multipart entity, made on the first add in browser-compatible mode
 * with UTF-8, so an upload can chain file and text parts before taking the entity. The only file
 * method sends its file as image/jpeg. Later calls keep adding to the same entity.
 */
package com.landerio.net;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Builds the multipart body of an upload: file parts and UTF-8 text parts.
 */
public class MultiPackaging {
	private MultipartEntity multipartEntity;

	public MultiPackaging MultipartImage(String name, File file) {
		entity().addPart(name, new FileBody(file, "image/jpeg"));
		return this;
	}

	public MultiPackaging MultipartString(String name, String value) throws UnsupportedEncodingException {
		entity().addPart(name, new StringBody(value, Charset.forName("UTF-8")));
		return this;
	}

	/** Null while no part has been added. */
	public MultipartEntity getMultipartEntity() {
		return multipartEntity;
	}

	private MultipartEntity entity() {
		if (multipartEntity == null) {
			multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"));
		}
		return multipartEntity;
	}
}
