package com.nortaza.network.responseModels.courses_new;

import com.nortaza.network.responseModels.BaseResponse;

/**
 * Reply of marketplace/tagTypesWithTags. No screen reads its data yet, so only the success flag
 * and message are parsed.
 */
public class CategoryResponse extends BaseResponse {
}
