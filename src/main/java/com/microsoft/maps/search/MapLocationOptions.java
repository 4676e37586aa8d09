package com.microsoft.maps.search;

import android.support.annotation.Nullable;

/**
 * Represents configurable options for map location query request.
 */
public class MapLocationOptions
{
    /**
     * Inclusive upper bound for setMaxResults.
     */
    private static final int MAX_RESULTS = 20;

    /**
     * Options are boxed and start as null, so "never set" stays distinct from false or zero; the
     * setters below take primitives and cannot put null back into the Boolean and Integer fields.
     */
    @Nullable
    String mReferenceIpAddress = null;

    @Nullable
    String mCulture = null;

    @Nullable
    String mRegion = null;

    @Nullable
    Boolean mIncludeNeighborhood = null;

    @Nullable
    Boolean mIncludeCountryCode = null;

    @Nullable
    Boolean mIncludeQueryParse = null;

    @Nullable
    Integer mMaxResults = null;

    @Nullable
    Integer mIncludeEntityTypes = null;

    /**
     * Sets an IP address of reference to use for IP lookup address.
     * @param referenceIpAddress  IP address of reference to use for IP lookup address.
     * @return This MapLocationOptions object, for chaining.
     */
    public MapLocationOptions setReferenceIpAddress(String referenceIpAddress)
    {
        mReferenceIpAddress = referenceIpAddress;
        // Setters return this so calls can be chained; a later call to the same setter overwrites
        // the earlier value.
        return this;
    }

    /**
     * Sets the culture for the response.
     * @param culture Culture for the response.
     * @return This MapLocationOptions object, for chaining.
     */
    public MapLocationOptions setCulture(String culture)
    {
        mCulture = culture;
        return this;
    }

    /**
     * Sets a region to use to slant on results for the query.
     * @param region Region to use to slant on results for the query.
     * @return This MapLocationOptions object, for chaining.
     */
    public MapLocationOptions setRegion(String region)
    {
        mRegion = region;
        return this;
    }

    /**
     * Sets a value that indicates whether to include neighborhood in the location information.
     * @param includeNeighborhood Whether to include neighborhood in the location information.
     * @return This MapLocationOptions object, for chaining.
     */
    public MapLocationOptions setIncludeNeighborhood(boolean includeNeighborhood)
    {
        mIncludeNeighborhood = includeNeighborhood;
        return this;
    }

    /**
     * Sets a value that indicates whether to return the country code for the address in the location address information.
     * @param includeCountryCode Whether to return the country code for the address in the location address information.
     * @return This MapLocationOptions object, for chaining.
     */
    public MapLocationOptions setIncludeCountryCode(boolean includeCountryCode)
    {
        mIncludeCountryCode = includeCountryCode;
        return this;
    }

    /**
     * Sets a value that indicates whether to parse and return parts of the original query in the results.
     * @param includeQueryParse Whether to parse and return parts of the original query in the results.
     * @return This MapLocationOptions object, for chaining.
     */
    public MapLocationOptions setIncludeQueryParse(boolean includeQueryParse)
    {
        mIncludeQueryParse = includeQueryParse;
        return this;
    }

    /**
     * Sets the maximum number of locations to return in the response.
     * @param maxResults The maximum number of locations to return in the response.
     * @return This MapLocationOptions object, for chaining.
     */
    public MapLocationOptions setMaxResults(int maxResults)
    {
        // Values below one or above MAX_RESULTS throw before the field is assigned, so a rejected
        // call leaves any earlier setting in place.
        if ((maxResults < 1) || (maxResults > MAX_RESULTS))
        {
            throw new IllegalArgumentException("maxResults must be a value between 1 and " + Integer.toString(MAX_RESULTS) + ".");
        }

        mMaxResults = maxResults;
        return this;
    }

    /**
     * Sets the map location entity types that can be returned in the results.
     * @param mapLocationEntityTypes Bit flags of the map location entity types to include.
     * @return This MapLocationOptions object, for chaining.
     */
    public MapLocationOptions setIncludeEntityTypes(int mapLocationEntityTypes)
    {
        // Only the sign is checked, so any non-negative value is stored, including bits beyond the
        // seven that the boolean overload sets.
        if (mapLocationEntityTypes < 0)
        {
            throw new IllegalArgumentException("includeEntityTypes must be a non-negative value.");
        }

        mIncludeEntityTypes = mapLocationEntityTypes;
        return this;
    }

    /**
     * Sets the map location entity types that can be returned in the results, one bit flag per argument.
     * @param includeAddress Whether the query should include address entity types.
     * @param includeBusiness Whether the query should include business entity types.
     * @param includeBusinessChain Whether the query should include business chain entity types.
     * @param includeEthnicGroup Whether the query should include ethnic group entity types.
     * @param includePoi Whether the query should include point of interest entity types.
     * @param includeProvince Whether the query should include province entity types.
     * @param includeReligion Whether the query should include religion entity types.
     * @return This MapLocationOptions object, for chaining.
     */
    public MapLocationOptions setIncludeEntityTypes(boolean includeAddress, boolean includeBusiness, boolean includeBusinessChain, boolean includeEthnicGroup, boolean includePoi, boolean includeProvince, boolean includeReligion)
    {
        // Each argument owns one bit, from 1 for address up to 0x40 for religion, so the flags
        // combine without overlap.
        int includeEntityTypes = 0;

        if (includeAddress)
        {
            includeEntityTypes |= 1;
        }

        if (includeBusiness)
        {
            includeEntityTypes |= 2;
        }

        if (includeBusinessChain)
        {
            includeEntityTypes |= 4;
        }

        if (includeEthnicGroup)
        {
            includeEntityTypes |= 8;
        }

        if (includePoi)
        {
            includeEntityTypes |= 0x10;
        }

        if (includeProvince)
        {
            includeEntityTypes |= 0x20;
        }

        if (includeReligion)
        {
            includeEntityTypes |= 0x40;
        }

        // Routing through the int overload keeps one validation path; all flags false gives 0,
        // which passes the non-negative check, and all true gives 0x7F (127).
        return setIncludeEntityTypes(includeEntityTypes);
    }
}
