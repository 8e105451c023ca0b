/*
 * Describes the database schema in code and hands it to the object store. builder() creates a
 * store builder from the serialized model that getModel() assembles, then registers the metadata
 * instance of each of the eight entity classes so the store can map stored rows to Java objects.
 * getModel() declares each entity's numeric id paired with a long value and its highest property
 * id. It also declares each property's name, type code, id, flags and optional index. The ids
 * declared here agree with those held in the per-entity metadata classes: NovelContentTable_ uses
 * entity id 11 and property ids 1 to 12, as its block below does.
 */
package com.app.lib_database.table;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Builds the database model and registers all table entities.
 */
public class MyObjectBox {

    /** Returns a store builder with the model and all entities registered. */
    public static BoxStoreBuilder builder() {

        // The model bytes are built first and passed to the constructor, so the entities
        // registered below are already described in them; the registrations follow the same
        // alphabetical order as the entity blocks in getModel().
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(CatalogueTable_.__INSTANCE);
        builder.entity(CrashTable_.__INSTANCE);
        builder.entity(DownloadQueueTable_.__INSTANCE);
        builder.entity(NovelContentTable_.__INSTANCE);
        builder.entity(UserNovelHistoryTable_.__INSTANCE);
        builder.entity(UserNovelPgaeTable_.__INSTANCE);
        builder.entity(UserShelfTable_.__INSTANCE);
        builder.entity(UserTable_.__INSTANCE);
        // A builder is returned rather than an opened store, so building and opening the store is
        // left to the caller.
        return builder;
    }

    /**
     * Produces the flat byte form of the schema consumed by the BoxStoreBuilder constructor in
     * builder(); the bytes are rebuilt from scratch on every call, with nothing cached.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        
        // The last-used entity counter names the highest entity id declared below together with
        // its long value: 16 and this long are exactly what CrashTable passes to its own id call.
        // Entity ids need not be contiguous, since the lowest here is 9.
        modelBuilder.lastEntityId(16, 4082830929732399136L);
        // The index counter likewise repeats the highest index id with its long: index 20 is the
        // one attached to UserShelfTable.shelfId further down. The lowest index id in use is 5.
        modelBuilder.lastIndexId(20, 545697968038634736L);
        // No entity below declares a relation, so the relation counter is left at zero.
        modelBuilder.lastRelationId(0, 0L);

        // CatalogueTable
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CatalogueTable");
        // lastPropertyId repeats the highest property id of this entity with the same long: 11 and
        // 9057788571165938440L are the pair given to downloading below. A new property here would
        // take the next id, 12, and this call would change with it.
        entityBuilder.id(9, 742850115696046925L).lastPropertyId(11, 9057788571165938440L);
        entityBuilder.flags(1);
        // property: id
        ModelBuilder.PropertyBuilder prop1 = entityBuilder.property("id", 6);
        // Every entity in this model declares its id property the same way: name id, type code 6,
        // property id 1 and flags(5).
        prop1.id(1, 6890213412556878676L).flags(5);
        // property: novelId
        ModelBuilder.PropertyBuilder prop2 = entityBuilder.property("novelId", 9);
        // An indexed property carries both flags and an indexId, and the index's id/long pair is
        // separate from the property's own pair. Here novelId uses index 9, and chapterId below
        // uses index 10.
        prop2.id(2, 8680699103634754523L).flags(2048).indexId(9, 174631731309686949L);
        // property: voluName
        ModelBuilder.PropertyBuilder prop3 = entityBuilder.property("voluName", 9);
        prop3.id(3, 6700890060389939532L);
        // property: voluId
        ModelBuilder.PropertyBuilder prop4 = entityBuilder.property("voluId", 9);
        prop4.id(4, 4816555707005605108L);
        // property: voluIndex
        ModelBuilder.PropertyBuilder prop5 = entityBuilder.property("voluIndex", 5);
        prop5.id(5, 978958266635120373L).flags(4);
        // property: chapterId
        ModelBuilder.PropertyBuilder prop6 = entityBuilder.property("chapterId", 9);
        prop6.id(6, 4655391437377047406L).flags(2048).indexId(10, 1906893308703086765L);
        // property: chapterName
        ModelBuilder.PropertyBuilder prop7 = entityBuilder.property("chapterName", 9);
        prop7.id(7, 5169273597765807782L);
        // property: chapterIndex
        ModelBuilder.PropertyBuilder prop8 = entityBuilder.property("chapterIndex", 5);
        prop8.id(8, 5646052596231389387L).flags(4);
        // property: userId
        ModelBuilder.PropertyBuilder prop9 = entityBuilder.property("userId", 9);
        prop9.id(9, 8109797886496058258L);
        // property: updateAt
        ModelBuilder.PropertyBuilder prop10 = entityBuilder.property("updateAt", 6);
        // Numeric properties that get an index, such as updateAt and downloading here, use
        // flags(12), while unindexed numeric ones such as voluIndex use flags(4).
        prop10.id(10, 7221294442923293026L).flags(12).indexId(11, 1610966216509856586L);
        // property: downloading
        ModelBuilder.PropertyBuilder prop11 = entityBuilder.property("downloading", 5);
        prop11.id(11, 9057788571165938440L).flags(12).indexId(12, 1519993099084215474L);
        // Each entity block is closed with entityDone() before the next modelBuilder.entity(...)
        // call starts another.
        entityBuilder.entityDone();

        // CrashTable
        ModelBuilder.EntityBuilder entityBuilder1 = modelBuilder.entity("CrashTable");
        // CrashTable holds the highest entity id, 16, which is why its long equals the one given
        // to lastEntityId above.
        entityBuilder1.id(16, 4082830929732399136L).lastPropertyId(8, 114169030045380462L);
        entityBuilder1.flags(1);
        // property: id
        ModelBuilder.PropertyBuilder prop12 = entityBuilder1.property("id", 6);
        prop12.id(1, 2823811634124396130L).flags(5);
        // property: userId
        ModelBuilder.PropertyBuilder prop13 = entityBuilder1.property("userId", 9);
        prop13.id(2, 4787649474754811499L);
        // property: date
        ModelBuilder.PropertyBuilder prop14 = entityBuilder1.property("date", 9);
        prop14.id(3, 2035510950409060193L);
        // property: error
        ModelBuilder.PropertyBuilder prop15 = entityBuilder1.property("error", 9);
        prop15.id(4, 2020821671515020112L);
        // property: androidversion
        ModelBuilder.PropertyBuilder prop16 = entityBuilder1.property("androidversion", 9);
        prop16.id(5, 2727265924352449570L);
        // property: phoneversion
        ModelBuilder.PropertyBuilder prop17 = entityBuilder1.property("phoneversion", 9);
        prop17.id(6, 61381095713021013L);
        // property: appversion
        ModelBuilder.PropertyBuilder prop18 = entityBuilder1.property("appversion", 9);
        // Property ids need not follow declaration order: appversion has id 8 while networkdate
        // below has id 7, so lastPropertyId(8, ...) above names appversion.
        prop18.id(8, 114169030045380462L);
        // property: networkdate
        ModelBuilder.PropertyBuilder prop19 = entityBuilder1.property("networkdate", 9);
        prop19.id(7, 3717969662565163960L);
        entityBuilder1.entityDone();

        // DownloadQueueTable
        ModelBuilder.EntityBuilder entityBuilder2 = modelBuilder.entity("DownloadQueueTable");
        // Entity ids are unique across the model, running from 9 to 16 here, while property ids
        // restart at 1 inside each entity.
        entityBuilder2.id(10, 5804739335010194059L).lastPropertyId(5, 4999884827285616968L);
        entityBuilder2.flags(1);
        // property: id
        ModelBuilder.PropertyBuilder prop20 = entityBuilder2.property("id", 6);
        prop20.id(1, 538624495356371701L).flags(5);
        // property: novelId
        ModelBuilder.PropertyBuilder prop21 = entityBuilder2.property("novelId", 9);
        // The same property name in different entities gets its own long and its own index:
        // novelId here uses index 16, not CatalogueTable's index 9.
        prop21.id(2, 1256978581393102175L).flags(2048).indexId(16, 8655383676312183540L);
        // property: chapterId
        ModelBuilder.PropertyBuilder prop22 = entityBuilder2.property("chapterId", 9);
        prop22.id(3, 2847451619509364885L).flags(2048).indexId(17, 5948142253601123269L);
        // property: userId
        ModelBuilder.PropertyBuilder prop23 = entityBuilder2.property("userId", 9);
        prop23.id(4, 24680442872386287L);
        // property: downloading
        ModelBuilder.PropertyBuilder prop24 = entityBuilder2.property("downloading", 5);
        prop24.id(5, 4999884827285616968L).flags(4);
        entityBuilder2.entityDone();

        // NovelContentTable
        ModelBuilder.EntityBuilder entityBuilder3 = modelBuilder.entity("NovelContentTable");
        entityBuilder3.id(11, 5693458935980437001L).lastPropertyId(12, 2873235868294732512L);
        entityBuilder3.flags(1);
        // property: id
        ModelBuilder.PropertyBuilder prop25 = entityBuilder3.property("id", 6);
        prop25.id(1, 4002919080814109879L).flags(5);
        // property: novelId
        ModelBuilder.PropertyBuilder prop26 = entityBuilder3.property("novelId", 9);
        prop26.id(2, 3354568849934501142L).flags(2048).indexId(13, 1131997812866702375L);
        // property: chapterId
        ModelBuilder.PropertyBuilder prop27 = entityBuilder3.property("chapterId", 9);
        prop27.id(3, 6982671822789479110L).flags(2048).indexId(14, 3916152780634046084L);
        // property: content
        ModelBuilder.PropertyBuilder prop28 = entityBuilder3.property("content", 9);
        prop28.id(4, 5981598925587786045L);
        // property: chapterName
        ModelBuilder.PropertyBuilder prop29 = entityBuilder3.property("chapterName", 9);
        prop29.id(5, 8529033212254109987L);
        // property: voluName
        ModelBuilder.PropertyBuilder prop30 = entityBuilder3.property("voluName", 9);
        prop30.id(6, 4877997288021888842L);
        // property: nextChapterID
        ModelBuilder.PropertyBuilder prop31 = entityBuilder3.property("nextChapterID", 9);
        prop31.id(7, 5728406687368979846L);
        // property: preChapterId
        ModelBuilder.PropertyBuilder prop32 = entityBuilder3.property("preChapterId", 9);
        prop32.id(8, 4254040193988589708L);
        // property: novelName
        ModelBuilder.PropertyBuilder prop33 = entityBuilder3.property("novelName", 9);
        prop33.id(9, 4970809509391772083L);
        // property: sid
        ModelBuilder.PropertyBuilder prop34 = entityBuilder3.property("sid", 9);
        prop34.id(10, 7460558034740347402L);
        // property: isShelf
        ModelBuilder.PropertyBuilder prop35 = entityBuilder3.property("isShelf", 1);
        // isShelf is the only property in the model declared with type code 1; it backs the
        // boolean field NovelContentTable.isShelf, which the cursor writes as 1 or 0.
        prop35.id(11, 4174428039398606420L).flags(4);
        // property: downloading
        ModelBuilder.PropertyBuilder prop36 = entityBuilder3.property("downloading", 5);
        // downloading is property 12 here, matching both lastPropertyId(12, ...) above and
        // NovelContentTable_.downloading, which is built with property id 12.
        prop36.id(12, 2873235868294732512L).flags(12).indexId(15, 3087567825643757259L);
        entityBuilder3.entityDone();

        // UserNovelHistoryTable
        ModelBuilder.EntityBuilder entityBuilder4 = modelBuilder.entity("UserNovelHistoryTable");
        entityBuilder4.id(12, 4125164004163019343L).lastPropertyId(4, 398092534270595092L);
        entityBuilder4.flags(1);
        // property: id
        ModelBuilder.PropertyBuilder prop37 = entityBuilder4.property("id", 6);
        prop37.id(1, 3912947538908018736L).flags(5);
        // property: userId
        ModelBuilder.PropertyBuilder prop38 = entityBuilder4.property("userId", 9);
        // Unlike UserShelfTable, this entity indexes userId (index 5) as well as novelId (index
        // 6).
        prop38.id(2, 1168739101021548047L).flags(2048).indexId(5, 8120197796217476773L);
        // property: novelId
        ModelBuilder.PropertyBuilder prop39 = entityBuilder4.property("novelId", 9);
        prop39.id(3, 5211010977820849562L).flags(2048).indexId(6, 8728877560602013448L);
        // property: chapterId
        ModelBuilder.PropertyBuilder prop40 = entityBuilder4.property("chapterId", 9);
        // chapterId uses index 18, higher than the indexes of entities declared after it, so index
        // ids are not allocated in entity order.
        prop40.id(4, 398092534270595092L).flags(2048).indexId(18, 2716815756060392465L);
        entityBuilder4.entityDone();

        // UserNovelPgaeTable
        ModelBuilder.EntityBuilder entityBuilder5 = modelBuilder.entity("UserNovelPgaeTable");
        entityBuilder5.id(13, 8778276894376729921L).lastPropertyId(5, 3125122328985824045L);
        entityBuilder5.flags(1);
        // property: id
        ModelBuilder.PropertyBuilder prop41 = entityBuilder5.property("id", 6);
        prop41.id(1, 3604979164709757135L).flags(5);
        // property: userId
        ModelBuilder.PropertyBuilder prop42 = entityBuilder5.property("userId", 9);
        prop42.id(2, 4592033533797305318L).flags(2048).indexId(7, 4343311979862030245L);
        // property: novelId
        ModelBuilder.PropertyBuilder prop43 = entityBuilder5.property("novelId", 9);
        prop43.id(3, 8444765142135201295L).flags(2048).indexId(8, 322637654255462018L);
        // property: chapterId
        ModelBuilder.PropertyBuilder prop44 = entityBuilder5.property("chapterId", 9);
        // In this entity chapterId carries no index, unlike in UserNovelHistoryTable.
        prop44.id(4, 6536519474688398139L);
        // property: pagenum
        ModelBuilder.PropertyBuilder prop45 = entityBuilder5.property("pagenum", 5);
        // pagenum is this entity's only numeric property and its highest id, 5, the pair repeated
        // by lastPropertyId above.
        prop45.id(5, 3125122328985824045L).flags(4);
        entityBuilder5.entityDone();

        // UserShelfTable
        ModelBuilder.EntityBuilder entityBuilder6 = modelBuilder.entity("UserShelfTable");
        entityBuilder6.id(14, 2629058031649500341L).lastPropertyId(9, 8158411488694762764L);
        entityBuilder6.flags(1);
        // property: id
        ModelBuilder.PropertyBuilder prop46 = entityBuilder6.property("id", 6);
        prop46.id(1, 416472033317302394L).flags(5);
        // property: userId
        ModelBuilder.PropertyBuilder prop47 = entityBuilder6.property("userId", 9);
        // userId is left unindexed in this entity.
        prop47.id(2, 7736685101418148745L);
        // property: novelId
        ModelBuilder.PropertyBuilder prop48 = entityBuilder6.property("novelId", 9);
        prop48.id(3, 3648408036659975653L).flags(2048).indexId(19, 1069974559863153036L);
        // property: chapterId
        ModelBuilder.PropertyBuilder prop49 = entityBuilder6.property("chapterId", 9);
        prop49.id(4, 2530881140939319629L);
        // property: novelName
        ModelBuilder.PropertyBuilder prop50 = entityBuilder6.property("novelName", 9);
        prop50.id(5, 361020010296412400L);
        // property: imageUrl
        ModelBuilder.PropertyBuilder prop51 = entityBuilder6.property("imageUrl", 9);
        prop51.id(6, 9045753346123386737L);
        // property: shelfId
        ModelBuilder.PropertyBuilder prop52 = entityBuilder6.property("shelfId", 9);
        // shelfId holds index 20, the highest index id in the model and the pair named by
        // lastIndexId at the top.
        prop52.id(7, 3547863673627490270L).flags(2048).indexId(20, 545697968038634736L);
        // property: downloading
        ModelBuilder.PropertyBuilder prop53 = entityBuilder6.property("downloading", 5);
        prop53.id(8, 6973979326501229606L).flags(4);
        // property: top
        ModelBuilder.PropertyBuilder prop54 = entityBuilder6.property("top", 5);
        prop54.id(9, 8158411488694762764L).flags(4);
        entityBuilder6.entityDone();

        // UserTable
        ModelBuilder.EntityBuilder entityBuilder7 = modelBuilder.entity("UserTable");
        // No property of UserTable declares an index, including userId.
        entityBuilder7.id(15, 7564138575841629045L).lastPropertyId(9, 3105189244733827078L);
        entityBuilder7.flags(1);
        // property: id
        ModelBuilder.PropertyBuilder prop55 = entityBuilder7.property("id", 6);
        prop55.id(1, 7444195701984130501L).flags(5);
        // property: username
        ModelBuilder.PropertyBuilder prop56 = entityBuilder7.property("username", 9);
        prop56.id(2, 994232146217111550L);
        // property: password
        ModelBuilder.PropertyBuilder prop57 = entityBuilder7.property("password", 9);
        prop57.id(3, 8884944686204752371L);
        // property: userId
        ModelBuilder.PropertyBuilder prop58 = entityBuilder7.property("userId", 9);
        prop58.id(4, 4436637854310944284L);
        // property: phone
        ModelBuilder.PropertyBuilder prop59 = entityBuilder7.property("phone", 9);
        prop59.id(5, 1105476185259326865L);
        // property: gender
        ModelBuilder.PropertyBuilder prop60 = entityBuilder7.property("gender", 5);
        prop60.id(6, 5140344630720612789L).flags(4);
        // property: createtime
        ModelBuilder.PropertyBuilder prop61 = entityBuilder7.property("createtime", 9);
        prop61.id(7, 2008585303412312529L);
        // property: ext1
        ModelBuilder.PropertyBuilder prop62 = entityBuilder7.property("ext1", 9);
        prop62.id(8, 6796239537551221133L);
        // property: ext2
        ModelBuilder.PropertyBuilder prop63 = entityBuilder7.property("ext2", 9);
        prop63.id(9, 3105189244733827078L);
        entityBuilder7.entityDone();

        // Every entity block above has been closed with entityDone() before build() serializes the
        // whole model into the byte array used by builder().
        return modelBuilder.build();
    }
}
