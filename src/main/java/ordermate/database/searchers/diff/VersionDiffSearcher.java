package ordermate.database.searchers.diff;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;

import ordermate.database.diff.VersionControl;
import ordermate.database.diff.VersionDiff;

/** The diffs recorded under one version control, newest version first. */
public class VersionDiffSearcher extends PropertySearcher<VersionDiff> {
    private final ObjectSearchFilter<VersionControl> versionControlFilter = new ObjectSearchFilter<VersionControl>(
            VersionDiff.Properties.VERSION_CONTROL);

    public VersionDiffSearcher() {
        super(VersionDiff.class);
        addSearchFilter(versionControlFilter);
    }

    @Override
    protected ObjectQuery getBaseQuery() {
        return Query.select(VersionDiff.class).orderBy(VersionDiff.Properties.VERSION_NUMBER, false);
    }

    public ObjectSearchFilter<VersionControl> getVersionControlFilter() {
        return versionControlFilter;
    }
}
