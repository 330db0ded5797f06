/*
 * Flat public-field row for one search result, which isArtist marks as either an artist or a song.
 * Its counters start at 0 and its flags start at false unless set.
 */
package com.nortaza.models;

public class FullSearchResultToDisplay {
	public boolean		isArtist;
	public String		artistName;
	public String		artistorSongName;
	public String		songId;
	public double		rating;
	public int			version;

	public String		trackType;
	/**
	 * This is a boxed Boolean, so it starts as null rather than false, and unboxing it before it
	 * is set throws.
	 */
	public Boolean		isFzFileExist;
	public int			songCountForArtist	= 0;

	public boolean		isMultipleVersion	= false;
	public boolean		isGuitarTracks		= false;
	public boolean		isBassTracks		= false;
	public boolean		isUkuleleTracks		= false;
	public boolean		isPrivate			= false;
	public int			versionCount		= 0;
	public boolean		isVideoRequested;
	public boolean		isFavroite;
	public boolean		isPremiumSongExist;
	public PremiumSongModel	premiumSongs;
}
