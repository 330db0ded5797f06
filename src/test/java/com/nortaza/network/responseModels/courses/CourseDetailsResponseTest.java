/*
 * Parses a course-details JSON reply with Gson, then sends the chapter's lesson list through an
 * Android Parcel using Parceler, the way it travels to the player and back. Lesson fields are
 * changed before parceling so the test proves that changed values survive, not just values from
 * the JSON. Nested lists, a chapter's lessons and each lesson's additional content, must come back
 * intact.
 */
package com.nortaza.network.responseModels.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

/** A course's details as the server sends them, and its lessons on their way to the player and back. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailsResponseTest {

    @Test
    public void chapterLessonsParseAndKeepTheirProgressThroughAParcel() {
        String json = "{\"success\":1,\"data\":{\"subscribed\":true,\"coursePercentageComplete\":50,"
                + "\"chapters\":[{\"chapterId\":\"c1\",\"chapterName\":\"Getting started\",\"duration\":540,\"lessons\":["
                + "{\"lessonId\":\"l1\",\"title\":\"Holding\",\"duration\":240,\"isPreview\":true,\"playPercentage\":40,"
                + "\"lessonAdditionalContent\":[{\"title\":\"Tab\",\"fileType\":\"pdf\",\"fileSize\":\"40 KB\"}]}]}]}}";
        // getCourseDetails exposes the object parsed from the "data" field of the reply.
        CourseDetailsData details = new Gson().fromJson(json, CourseDetailsResponse.class).getCourseDetails();
        assertTrue(details.isSubscribed());
        // The integer 50 in the JSON reads back as the double 50.0.
        assertEquals(50.0, details.getCoursePercentCompleted(), 0);
        List<Lesson> lessons = details.getChapters().get(0).getLessons();
        // Values set after parsing must also survive, as the player writes progress and favourite
        // status back.
        lessons.get(0).setPlayPercentage(100);
        lessons.get(0).setFavorite(true);

        // As the details screen hands the chapter's lessons to the player, and the player hands them back.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(Parcels.wrap(lessons), 0);
        // Writing leaves the position at the end; without rewinding, the read would find no data.
        parcel.setDataPosition(0);
        // The test's class loader is passed so the Parceler wrapper class can be found while
        // reading.
        List<Lesson> back = Parcels.unwrap(parcel.readParcelable(getClass().getClassLoader()));
        parcel.recycle();

        Lesson lesson = back.get(0);
        assertEquals("l1", lesson.getId());
        assertEquals(100, lesson.getPlayPercentage());
        // isPreview came from the JSON, while isFavorite was set in code, so this covers both
        // paths.
        assertTrue(lesson.isFavorite() && lesson.isPreview());
        // The JSON key "lessonAdditionalContent" is read back through getAdditionalResources.
        assertEquals("pdf", lesson.getAdditionalResources().get(0).getFileType());
    }
}
