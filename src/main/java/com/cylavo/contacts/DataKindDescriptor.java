/*
 * A plain record filled by ContactDataLoader.loadDataKinds; mimeType is never null there, and
 * iconResId is 0 when there is no icon.
 */
package com.cylavo.contacts;

/**
 * A data kind another app declares for its sync adapter (a ContactsDataKind entry of its
 * android.provider.CONTACTS_STRUCTURE meta-data): its rows become ExternalPackageData.
 */
class DataKindDescriptor {
    String mimeType;
    String packageName;
    String summaryColumn;
    String detailColumn;
    int iconResId;
}
